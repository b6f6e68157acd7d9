/*
 * Builds Android chat notifications in MessagingStyle form from chat notification data, plus a
 * summary notification for their group. buildChatNotification looks for an active notification
 * whose tag matches the incoming data. If none exists it starts a one-message conversation; if one
 * does, it carries over the last few messages of that conversation and appends the new one. Both
 * paths attach a deeplink PendingIntent and place the notification in a group. buildGroupSummary
 * separately inspects the active notifications of a group and returns a summary only when members
 * exist and none of them is already a summary.
 */
package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.notification.NotificationUtils
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.manager.DataStoreManager
import kotlin.math.max

class ChatNotificationStratergy(
    private val context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    dataStoreManager: DataStoreManager,
) : BaseNotificationStratergy<BaseNotificationData.ChatNotificationData>(
    context,
    creatorCallManager,
    userCallManager,
    dataStoreManager
) {

    /**
     * Built on first use by either builder method and then reused for every later call.
     */
    private val pendingIntentProvider = lazy { PendingIntentProvider(context, DeeplinkValidator(), dataStoreManager) }

    private companion object {
        const val DEFAULT_SENDER_NAME = "Example Star"

        // Drawable used both as the sender avatar and as the small icon
        const val AVATAR_ICON = 2131232015
        const val MAX_MESSAGING_STYLE_MESSAGES = 25
        /**
         * Example: an earlier conversation holding 10 messages keeps indices 4 to 9, so the
         * rebuilt notification shows those 6 plus the new one.
         */
        const val MESSAGING_HISTORY_SIZE_TO_PRESERVE = 6
    }

    /**
     * Queried on every build to find the earlier conversation, the group members and any existing
     * summary.
     */
    private val notificationManager =
        context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createMessagingStyle(userName: String?): NotificationCompat.MessagingStyle {
        // A null or empty name falls back to the default sender.
        val safeSenderName = userName?.takeIf { it.isNotEmpty() } ?: DEFAULT_SENDER_NAME
        return NotificationCompat.MessagingStyle(createPerson(safeSenderName)).apply<NotificationCompat.MessagingStyle> {
            // Starts as a one-to-one conversation; buildChatNotification switches it to a group
            // conversation once messages are added.
            setGroupConversation(false)
        }
    }

    fun createPerson(userName: String): Person {
        return Person.Builder()
            .setName(userName)
            .setIcon(IconCompat.createWithResource(context, AVATAR_ICON))
            .build()
    }

    fun resolvePerson(userName: String?): Person {
        val safeSenderName = userName?.takeIf { it.isNotEmpty() } ?: DEFAULT_SENDER_NAME
        return createPerson(safeSenderName)
    }

    fun buildChatNotification(data: BaseNotificationData.ChatNotificationData): Notification {
        // The tag and the group both come from data.icon, so an earlier notification is matched on
        // that field.
        val notificationTag = data.icon ?: ""
        var notificationBuilder = createNotificationBuilder(data)
        // The sender name is taken from data.type and the message text from data.url.
        val sender = data.type
        val messageText = data.url
        val pendingIntent = pendingIntentProvider.value.createDeeplinkPendingIntent(
            redirectionJson = data.action,
            campaignId = data.tag,
            messageId = data.category,
            type = data.screen
        )
        // The channel id comes from data.title and is also the group when data.icon is null.
        val channelId = data.title ?: ""
        val group = data.icon
        try {
            // Only the first active notification with the same tag is used as the conversation
            // history.
            val existingNotification =
                (notificationManager.activeNotifications ?: emptyArray<StatusBarNotification>())
                    .firstOrNull { it.tag == notificationTag }?.notification

            if (existingNotification == null) {
                val messagingStyle = createMessagingStyle(sender)
                val newMessage = NotificationCompat.MessagingStyle.Message(
                    messageText,
                    System.currentTimeMillis(),
                    resolvePerson(sender)
                )
                messagingStyle.messages.add(newMessage)
                if (messagingStyle.messages.size > MAX_MESSAGING_STYLE_MESSAGES) {
                    messagingStyle.messages.removeAt(0)
                }
                messagingStyle.setGroupConversation(true)

                notificationBuilder.setAutoCancel(
                    true
                ).setStyle(messagingStyle).setGroup(
                    group ?: channelId
                ).setChannelId(channelId)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(AVATAR_ICON)
            } else {
                // The recovered builder is not kept; the code below builds from a new compat
                // builder instead.
                Notification.Builder.recoverBuilder(context, existingNotification)
                val updatedBuilder = NotificationCompat.Builder(context, channelId)
                val existingMessagingStyle =
                    NotificationUtils.extractMessagingStyle(existingNotification)
                val messagingStyle = createMessagingStyle(sender)
                // This is the style's own message list, so adding to it fills the style that is
                // set on the builder.
                val safeExistingMessages = messagingStyle.messages
                existingMessagingStyle?.messages?.let { previousMessages ->
                    val historyToPreserve = MESSAGING_HISTORY_SIZE_TO_PRESERVE
                    // With 3 earlier messages fromIndex is max(0, 3 - 6) = 0 and all three are
                    // kept.
                    val fromIndex = max(0, previousMessages.size - historyToPreserve)
                    val preservedMessages = previousMessages.subList(fromIndex, previousMessages.size)
                    safeExistingMessages.addAll(preservedMessages)
                }

                val newMessage = NotificationCompat.MessagingStyle.Message(
                    messageText,
                    System.currentTimeMillis(),
                    resolvePerson(sender)
                )
                safeExistingMessages.add(newMessage)
                if (safeExistingMessages.size > MAX_MESSAGING_STYLE_MESSAGES) {
                    messagingStyle.messages.removeAt(0)
                }
                messagingStyle.setGroupConversation(true)

                updatedBuilder.setAutoCancel(
                    true
                ).setStyle(messagingStyle).setSmallIcon(
                    IconCompat.createWithResource(context, AVATAR_ICON)
                ).setGroup(
                    group ?: channelId
                ).setChannelId(channelId)
                    .setContentIntent(pendingIntent).setSmallIcon(AVATAR_ICON)
                // The notification now comes from the new builder, so settings applied by
                // createNotificationBuilder in the base class do not carry over in this branch.
                notificationBuilder = updatedBuilder
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return notificationBuilder.build()
    }

    /**
     * Returns a group summary notification, or null when there is nothing to summarize or a
     * summary is already shown.
     */
    fun buildGroupSummary(
        channelId: String,
        groupId: String,
        data: BaseNotificationData.ChatNotificationData
    ): Notification? {
        val intent = pendingIntentProvider.value.createDeeplinkPendingIntent(
            redirectionJson = data.action,
            campaignId = data.tag,
            messageId = data.category,
            type = data.screen
        )

        try {
            // An empty group or channel id returns null without touching the notification manager.
            if (groupId.isNotEmpty() && channelId.isNotEmpty()) {
                val groupNotification =
                    (notificationManager.activeNotifications ?: emptyArray<StatusBarNotification>())
                        .firstOrNull { it.notification.group == groupId }?.notification

                // Nothing to summarize while the group has no active notification
                if (groupNotification == null) return null

                // A summary is recognised by the group id together with FLAG_GROUP_SUMMARY.
                val existingSummary = notificationManager.activeNotifications.firstOrNull {
                    it.notification.group == groupId &&
                        (it.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0
                }

                // Counts every active notification in the group; because a summary is only built
                // when none exists, this is the number of group members, e.g. three chat
                // notifications give a count of 3.
                val count =
                    (notificationManager.activeNotifications ?: emptyArray<StatusBarNotification>())
                        .filter { it.notification.group == groupId }
                        .size

                if (existingSummary == null) {
                    return NotificationUtils.buildNotification(
                        context,
                        channelId,
                        groupId,
                        count,
                        intent
                    )
                }
                // A summary already exists, so null is returned and no second one is built.
                return null
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
