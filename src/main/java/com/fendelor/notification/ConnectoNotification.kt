/*
 * Turns an incoming Firebase RemoteMessage into a posted Android notification. showNotification
 * decodes the message's data map into DefaultParams on an IO coroutine. It drops messages that
 * have no title or that target another user type, then maps the numeric type to one
 * BaseNotificationData subclass carrying channel, text, image, button and colour fields. After two
 * analytics events, processNotification makes sure a channel exists for the data's channel id,
 * picks a strategy by the data's class to build the Notification, and hands it to postNotification
 * to post. The channel's importance is chosen from the call state held by the user or creator call
 * manager.
 */
package com.fendelor.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.notification.statergies.notification.ChatNotificationStratergy
import com.fendelor.notification.statergies.notification.Custom1NotificationStratergy
import com.fendelor.notification.statergies.notification.Custom2NotificationStratergy
import com.fendelor.notification.statergies.notification.Custom3NotificationStratergy
import com.fendelor.notification.statergies.notification.Custom4NotificationStratergy
import com.fendelor.notification.statergies.notification.DefaultNotificationStratergy
import com.fendelor.notification.statergies.notification.ExpandNotificationStratergy
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.common.notification.DefaultParams
import com.fendelor.utilities.common.notification.NotificationButtonData
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.helper.toJsonElement
import com.fendelor.utilities.manager.DataStoreManager
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

/**
 * Main notification handler for the app
 * Determines notification type and displays it using the appropriate strategy
 */
@Singleton
class ConnectoNotification @Inject constructor(
    private val context: Context,
    private val notificationDeserializer: NotificationDeserializer,
    private val creatorCallManager: CreatorCallManager,
    private val userCallManager: UserCallManager,
    private val dataStoreManager: DataStoreManager,
    private val analyticManager: AnalyticManager,
    private val pendingIntentProvider: PendingIntentProvider
) {
    /**
     * Resolved on first use. The safe cast gives null if the service is not a NotificationManager,
     * and every use reads it with ?., so channel creation and posting then do nothing.
     */
    private val notificationManager = lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    /**
     * One scope is created on the first showNotification call and shared by all later ones.
     * Several messages can therefore be processed at once on the IO dispatcher, and they are not
     * guaranteed to be posted in the order they arrived.
     */
    private val coroutineScope = lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * These functions reach instance state only through the ConnectoNotification passed in,
     * reading its private fields directly.
     */
    companion object {
        /**
         * Process notification data using sealed class pattern matching
         */
        private suspend fun processNotification(notification: ConnectoNotification, data: BaseNotificationData) {
            // The channel must exist before posting, because on Android 8.0 and later a
            // notification posted to a channel id that does not exist is not shown.
            try {
                notification.createNotificationChannel(data)
                // Remains null for default and expanded data, so postNotification picks a new id
                // from nextRandomInt() on each post. Those notifications are added alongside
                // earlier ones rather than replacing them.
                var notificationId: Int? = null
                // Used only in the chat branch, where the same strategy instance builds both the
                // message and its group summary.
                var chatStrategy: ChatNotificationStratergy? = null
                when (data) {
                    is BaseNotificationData.DefaultNotificationData -> {
                        // A new strategy is built for each notification. None are cached, so each
                        // strategy sees the call and data-store state as it is at that moment.
                        val defaultStrategy = DefaultNotificationStratergy(
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            dataStoreManager = notification.dataStoreManager
                        )
                        // The default and expanded strategies get no id, so the id is chosen only
                        // when posting and they cannot refer to it.
                        val androidNotification = defaultStrategy.showNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }

                    is BaseNotificationData.ExpandedNotificationData -> {
                        val expandStrategy = ExpandNotificationStratergy(
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            dataStoreManager = notification.dataStoreManager
                        )
                        val androidNotification = expandStrategy.showNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }

                    is BaseNotificationData.Custom1NotificationData -> {
                        // The id is drawn before the strategy is built. The same value is handed
                        // to the strategy and then used in notify, so anything the strategy builds
                        // with it refers to the notification that is actually posted.
                        notificationId = nextRandomInt()
                        val strategy = Custom1NotificationStratergy(
                            dismissId = notificationId,
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            pendingIntentProvider = notification.pendingIntentProvider,
                            dataStoreManager = notification.dataStoreManager,
                        )
                        val androidNotification = strategy.showNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }

                    is BaseNotificationData.Custom2NotificationData -> {
                        // The id is chosen before building, as for Custom1, so the strategy and
                        // the posted notification share it.
                        notificationId = nextRandomInt()
                        val strategy = Custom2NotificationStratergy(
                            notificationId = notificationId,
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            pendingIntentProvider = notification.pendingIntentProvider,
                            dataStoreManager = notification.dataStoreManager,
                        )
                        val androidNotification = strategy.showNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }

                    is BaseNotificationData.Custom3NotificationData -> {
                        // The id is chosen before building, as for Custom1.
                        notificationId = nextRandomInt()
                        val strategy = Custom3NotificationStratergy(
                            notificationId = notificationId,
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            pendingIntentProvider = notification.pendingIntentProvider,
                            dataStoreManager = notification.dataStoreManager
                        )
                        // This strategy exposes buildNotification instead of showNotification.
                        // Both return the Notification to post.
                        val androidNotification = strategy.buildNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }

                    is BaseNotificationData.ChatNotificationData -> {
                        // Assigned to the outer variable, but read only within this branch.
                        chatStrategy = ChatNotificationStratergy(
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            dataStoreManager = notification.dataStoreManager
                        )
                        // Posting with the tag and the tag's hash as id replaces the
                        // conversation's previous notification instead of adding one. Messages
                        // without a group key all share the tag "" and the same id, so each one
                        // replaces the last.
                        val androidNotification = chatStrategy.buildChatNotification(data)
                        // The tag is the conversation's group (the strategy finds an earlier message of
                        // the same conversation by it), and the summary uses a separate "summary_"
                        // tag. A notification is identified by its tag and id together.
                        postNotification(notification, androidNotification, tag = data.icon ?: "", id = (data.icon ?: "").hashCode())
                        // The summary is posted only when the strategy returns one. Its group id
                        // falls back to the channel id when no group key was sent.
                        chatStrategy.buildGroupSummary(
                            channelId = data.title ?: "",
                            groupId = data.icon ?: data.title ?: "",
                            data = data
                        )?.let {
                            // When both icon and title are null, string interpolation gives the
                            // tag and id source "summary_null".
                            postNotification(notification, it, tag = "summary_${data.icon ?: data.title}", id = "summary_${data.icon ?: data.title}".hashCode())
                        }
                    }
                    is BaseNotificationData.Custom4NotificationData -> {
                        // The id is chosen before building, as for the other custom types.
                        notificationId = nextRandomInt()
                        val strategy = Custom4NotificationStratergy(
                            notificationId = notificationId,
                            context = notification.context,
                            creatorCallManager = notification.creatorCallManager,
                            userCallManager = notification.userCallManager,
                            pendingIntentProvider = notification.pendingIntentProvider,
                            dataStoreManager = notification.dataStoreManager
                        )
                        val androidNotification = strategy.showNotification(data)
                        postNotification(notification, androidNotification, id = notificationId)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Failures while building or posting a notification are ignored
            }

        }

        /**
         * Android treats a notify call with the same tag and id, or the same id when there is no
         * tag, as an update to the existing notification. A null id draws a fresh value from
         * nextRandomInt(), so the post is added as a new notification.
         */
        private fun postNotification(
            notification: ConnectoNotification,
            tnotification: Notification,
            tag: String? = null,
            id: Int? = null
        ) {
            // A tagged notification lives in its own tag-plus-id space, so tagged and untagged
            // notifications with the same number do not replace each other.
            if (tag != null) {
                notification.notificationManager.value
                    ?.notify(tag, id ?: nextRandomInt(), tnotification)
            } else {
                notification.notificationManager.value
                    ?.notify(id ?: nextRandomInt(), tnotification)
            }
        }
    }

    /**
     * Create notification channel for Android 8.0+
     */
    private fun createNotificationChannel(data: BaseNotificationData?) {
        // Channels exist only from API 26 onward. On older versions nothing is created, and the
        // notification is posted without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Local copy of the lazily resolved manager, which is null when the service cast
            // failed.
            val notificationManager = this.notificationManager.value
            // data.title holds the channel id. A channel is created only the first time that id is
            // seen. Its importance is then fixed, because Android does not let an app raise it
            // later.
            val existingChannel = notificationManager
                ?.notificationChannels
                ?.firstOrNull { it.id == data?.title }

            // Determine channel name correctly
            val channelName: CharSequence? = existingChannel?.name?.ifEmpty { null }
                ?: (data?.message?.ifEmpty { null })
                ?: "Default"

            // A channel that already exists is left untouched, even if the call state has changed
            // since it was created.
            if (existingChannel == null) {
                val channelId = data?.title

                // 1 = user, anything else = creator
                val callType = dataStoreManager.getData(1, 1)

                // The screen state comes from whichever call manager matches the stored user type.
                val callPriority = if (callType == 1) {
                    userCallManager.callState.value.currentScreenState
                } else {
                    creatorCallManager.callState.value.currentScreenState
                }

                // The user and creator sides count different states as active. For example, type 1
                // with state 3 is active, and type 2 with state 1, 2 or 3 is active. Type 1 with
                // state 2 is not active.
                val isCallActive = if (callType == 1) {
                    callPriority == 3
                } else {
                    callPriority == 2
                            || callPriority == 1
                            || callPriority == 3
                }

                // During an active call the channel gets default importance, which makes sound but
                // shows no heads-up. Otherwise high importance allows heads-up display.
                val importance = if (isCallActive) {
                    NotificationManager.IMPORTANCE_DEFAULT
                } else {
                    NotificationManager.IMPORTANCE_HIGH
                }
                // Every channel created here gets the same fixed description, whatever its id or
                // name.
                val channel = NotificationChannel(channelId, channelName, importance).apply {
                    description = "Vireo notification"
                }
                // Creating a channel with an id that already exists is harmless: Android updates
                // only its name and description.
                notificationManager?.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Decode a button payload, returning null when it is missing or malformed
     */
    private fun decodeButtonData(value: String?): NotificationButtonData? {
        // The nullable serializer lets a JSON null decode to null instead of failing. A missing
        // value is passed as an empty string, and any exception ends in null.
        return try {
            val decodedData = getJson().decodeFromString(NotificationButtonData.serializer().nullable, value ?: "")
            // The log includes the raw button JSON, which is useful for matching a decoded result
            // with its payload.
            Log.d("JsonDeserialization", "decodeFromString: $decodedData -> $value")
            decodedData
        } catch (e: Exception) {
            // The error is printed and logged together with the raw value, and the caller gets
            // null, so that button is simply left out.
            e.printStackTrace()
            Log.d("JsonDeserialization", "decodeFromString: error ${e.message} $value")
            null
        }
    }

    /**
     * Main entry point to display notification
     *
     * @param remoteMessage The Firebase notification data
     */
    fun showNotification(
        remoteMessage: RemoteMessage,
    ) {
        // All decoding, analytics and posting runs inside this coroutine, so showNotification
        // returns at once without waiting for the notification to appear.
        coroutineScope.value.launch {
            // Step 1: Decode the data payload
            val params = remoteMessage.data.toJsonElement()?.let {
                // If decoding fails, params is null. The message can still be shown when the
                // notification part supplies a title, with every other field taking its fallback.
                try {
                    // The data map is first turned into a JsonElement and then decoded into
                    // DefaultParams, using the JSON configuration from getJson().
                    val decodedData =
                        getJson().decodeFromJsonElement(DefaultParams.serializer(), it)
                    Log.d("JsonDeserialization", "decodeFromJsonElement: $decodedData -> $it")
                    decodedData
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "decodeFromJsonElement: error ${e.message} $it")
                    null
                }
            }
            // params is logged even when it is null, which shows that decoding failed.
            Log.d("NotificationDeserialize", "deserializeNotificationData: $params")

            // Step 2: Get notification data based on type and user type
            val baseData = if (!params?.title.isNullOrEmpty() || !remoteMessage.notification?.title.isNullOrEmpty()) {
                // A missing or non-numeric type becomes 0, which falls to the default data.
                val type = params?.type?.toIntOrNull() ?: 0
                // The stored user type is read through the deserializer's data store, with the
                // same key and default as in createNotificationChannel.
                val currentUserType = notificationDeserializer.dataStoreManager.getData(1, 1)
                val userType = params?.userType
                // A message addressed to the other user type is dropped. For example, userType 2
                // while the stored type is 1 gives null. When userType is absent, the message is
                // shown to both types.
                if (userType != null && userType.toInt() != currentUserType) {
                    null
                } else {
                    // The screen defaults to "default" and also selects the fallback channel name.
                    val screen = params?.screen ?: "default"
                    Log.d("NotificationDeserialize", "getNotificationDataWithType: $type $screen $params")

                    // Values from the notification block take precedence over the same fields in
                    // the data payload.
                    val title = remoteMessage.notification?.title ?: params?.title ?: ""
                    val body = remoteMessage.notification?.body ?: params?.body ?: ""
                    val imageUrl = remoteMessage.notification?.imageUrl?.toString() ?: params?.image
                    // The campaign id is resolved from the message id together with params.campaignId, which
                    // defaults to 0L when missing.
                    val campaignId = NotificationDeserializer.resolveCampaignId(
                        remoteMessage.messageId,
                        params?.campignId?.toLongOrNull() ?: 0L
                    )
                    // The channel id is taken from the notification block, then the payload, then
                    // defaultChannelId(). The channel is later created or looked up under this id.
                    val channelId = remoteMessage.notification?.channelId ?: params?.channelId ?: defaultChannelId()
                    // An empty channel name in the payload counts as missing and falls back to the
                    // name derived from the screen.
                    val channelName = params?.channelName?.ifEmpty { null }
                        ?: NotificationDeserializer.getChannelName(screen)
                    // The sound decision is inverted into the silent flag that every data class
                    // carries.
                    val soundEnabled = NotificationDeserializer.isSoundEnabled(params, body)
                    // The payload carries the redirection (a deeplink or its JSON).
                    val action = params?.payload
                    // Buttons are decoded for every message, but only the Custom1, Custom2 and
                    // Custom3 data receive them.
                    val primaryButton = decodeButtonData(params?.leftButtonData)
                    val secondaryButton = decodeButtonData(params?.rightButtonData)

                    // Type mapping: 1 expanded, 2 Custom1, 3 chat, 4 Custom2, 5 Custom3, 6
                    // Custom4, anything else default. The data classes keep the fields the
                    // strategies read: title = channel id, message = channel name, type = title,
                    // url = body, subtitle = image, icon = group, tag = campaign id, category =
                    // message id, timestamp = time to live; extraOne/Two/Three carry the colours.
                    val notificationData: BaseNotificationData = when (type) {
                        // Only the expanded data puts the large image in extraOne. The colour
                        // slots differ by type and need to be checked per branch when strategies
                        // change.
                        1 -> BaseNotificationData.ExpandedNotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            subtitle = imageUrl, timestamp = params?.ttl, action = action, extraOne = params?.largeImage,
                            silent = !soundEnabled, icon = params?.groupKey, tag = campaignId.toString(),
                            category = remoteMessage.messageId, sticky = params?.isSticky
                        )

                        // Custom1 uses extraOne for the title colour and extraTwo for the subtitle
                        // colour.
                        2 -> BaseNotificationData.Custom1NotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            subtitle = imageUrl, timestamp = params?.ttl, action = action, silent = !soundEnabled,
                            icon = params?.groupKey, tag = campaignId.toString(), category = remoteMessage.messageId,
                            firstButton = primaryButton, secondButton = secondaryButton, sticky = params?.isSticky,
                            extraOne = params?.titleColor, extraTwo = params?.subTitleColor
                        )

                        // Chat data carries no image and no buttons. Its icon (group key) later
                        // becomes the posting tag.
                        3 -> BaseNotificationData.ChatNotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            timestamp = params?.ttl, action = action, silent = !soundEnabled, icon = params?.groupKey,
                            tag = campaignId.toString(), category = remoteMessage.messageId, sticky = params?.isSticky
                        )

                        // Custom2 uses extraOne for the timer colour, extraTwo for the subtitle
                        // colour and extraThree for the title colour.
                        4 -> BaseNotificationData.Custom2NotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            subtitle = imageUrl, timestamp = params?.ttl, action = action, silent = !soundEnabled,
                            icon = params?.groupKey, tag = campaignId.toString(), category = remoteMessage.messageId,
                            firstButton = primaryButton, secondButton = secondaryButton, extraOne = params?.timerColor,
                            sticky = params?.isSticky, extraTwo = params?.subTitleColor, extraThree = params?.titleColor
                        )

                        // Custom3 gets the same colour slots as Custom2 but no image.
                        5 -> BaseNotificationData.Custom3NotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            timestamp = params?.ttl, action = action, silent = !soundEnabled, icon = params?.groupKey,
                            tag = campaignId.toString(), category = remoteMessage.messageId,
                            firstButton = primaryButton, secondButton = secondaryButton, sticky = params?.isSticky,
                            extraOne = params?.timerColor, extraTwo = params?.subTitleColor, extraThree = params?.titleColor
                        )

                        // Custom4 has no buttons. It uses extraOne for the subtitle colour and
                        // extraTwo for the title colour, which is the reverse of Custom1.
                        6 -> BaseNotificationData.Custom4NotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            subtitle = imageUrl, timestamp = params?.ttl, action = action, silent = !soundEnabled,
                            icon = params?.groupKey, tag = campaignId.toString(), category = remoteMessage.messageId,
                            sticky = params?.isSticky, extraOne = params?.subTitleColor, extraTwo = params?.titleColor
                        )

                        else -> BaseNotificationData.DefaultNotificationData(
                            screen = screen, title = channelId, message = channelName, type = title, url = body,
                            subtitle = imageUrl, timestamp = params?.ttl, action = action, silent = !soundEnabled,
                            icon = params?.groupKey, tag = campaignId.toString(), category = remoteMessage.messageId,
                            sticky = params?.isSticky
                        )
                    }
                    // The type and url fields hold the title and body here, so this log shows the
                    // visible text.
                    Log.d(
                        "NotificationDeserialize",
                        "getNotificationDataWithType param: ${notificationData.type} ${notificationData.url}"
                    )
                    // The chosen subclass is returned as baseData and decides the strategy used in
                    // processNotification.
                    notificationData
                }
            } else null

            // Step 3: Log receipt and process notification using sealed class pattern matching
            baseData?.let {
                // The same event and payload are sent under both 3 and 4. app_sub_source falls
                // back to the sender (from) and then to an empty string.
                analyticManager.trackEvent(
                    3,
                    "notification_received",
                    mapOf(
                        "campaign_id" to (it.tag ?: ""),
                        "app_sub_source" to (params?.analyticlabel?.ifEmpty { null } ?: remoteMessage.from ?: "")
                    )
                )
                // This is the same event as the previous call, sent under 4 instead of 3.
                analyticManager.trackEvent(
                    4,
                    "notification_received",
                    mapOf(
                        "campaign_id" to (it.tag ?: ""),
                        "app_sub_source" to (params?.analyticlabel?.ifEmpty { null } ?: remoteMessage.from ?: "")
                    )
                )
                // Posting happens only after both events have been tracked, and still within the
                // same IO coroutine.
                processNotification(this@ConnectoNotification, it)
            }
        }
    }

}
