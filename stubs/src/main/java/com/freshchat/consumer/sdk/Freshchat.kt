// Stand-in for the Freshchat support-chat SDK (not served by Maven Central): only the members the app calls.
// It keeps the user, the push token, the notification settings, the conversations opened and the messages sent
// in memory; identifying a user without a restore id gives it a new one, as the real service does.
package com.freshchat.consumer.sdk

import android.content.Context
import java.util.UUID

class FreshchatConfig(val appId: String, val appKey: String) {
    var domain: String? = null
}

class FreshchatNotificationConfig {
    var isNotificationSoundEnabled = false
        private set
    var priority = 0
        private set
    var importance = 0
        private set
    fun setNotificationSoundEnabled(enabled: Boolean) = apply { isNotificationSoundEnabled = enabled }
    fun setPriority(priority: Int) = apply { this.priority = priority }
    fun setImportance(importance: Int) = apply { this.importance = importance }
}

class FreshchatUser {
    var firstName: String? = null
    var lastName: String? = null
    var externalId: String? = null
    var restoreId: String? = null
    var phoneCountryCode: String? = null
        private set
    var phone: String? = null
        private set
    fun setPhone(countryCode: String, phone: String) = apply { phoneCountryCode = countryCode; this.phone = phone }
}

class ConversationOptions {
    var topicName: String? = null
    var tags: Collection<String> = emptyList()
    fun filterByTags(tags: Collection<String>, topicName: String) = apply { this.tags = tags; this.topicName = topicName }
}

class FreshchatMessage {
    var tag: String? = null
        private set
    var message: String? = null
        private set
    fun setTag(tag: String) = apply { this.tag = tag }
    fun setMessage(message: String) = apply { this.message = message }
}

class Freshchat private constructor() {
    var config: FreshchatConfig? = null
    var user: FreshchatUser = FreshchatUser()
        private set
    var pushToken: String? = null
    var notificationSettings: FreshchatNotificationConfig? = null

    /**
     * Only stores the config here, whereas the Freshchat SDK also sets itself up with these app
     * credentials.
     */
    fun init(config: FreshchatConfig) { this.config = config }
    fun setNotificationConfig(config: FreshchatNotificationConfig) { notificationSettings = config }
    fun setUser(user: FreshchatUser) { this.user = user }
    fun setPushRegistrationToken(token: String) { pushToken = token }

    fun identifyUser(externalId: String, restoreId: String?) {
        user.externalId = externalId
        user.restoreId = restoreId?.takeIf { it.isNotEmpty() && it != "null" } ?: UUID.randomUUID().toString()
    }

    companion object {
        const val FRESHCHAT_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.actions.UserRestoreIdGenerated"
        private val instance = Freshchat()
        val conversationsShown = mutableListOf<ConversationOptions>()
        val messagesSent = mutableListOf<FreshchatMessage>()

        @JvmStatic fun getInstance(context: Context): Freshchat = instance
        /**
         * Opens no conversation screen, unlike the Freshchat SDK. It only appends the options to
         * conversationsShown, which keeps every call for the life of the process.
         */
        @JvmStatic fun showConversations(context: Context, options: ConversationOptions) { conversationsShown += options }
        /**
         * Sends nothing to the service, unlike the Freshchat SDK. The message is only appended to
         * messagesSent.
         */
        @JvmStatic fun sendMessage(context: Context, message: FreshchatMessage) { messagesSent += message }
    }
}
