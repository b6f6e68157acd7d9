/*
 * Helps build conversation notifications. It reads a MessagingStyle back from an already posted
 * notification and assembles a group summary that ties conversations together under one group key.
 */
package com.fendelor.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

object NotificationUtils {

    /**
     * Extracts the existing MessagingStyle from the local device history
     */
    fun extractMessagingStyle(notification: Notification): NotificationCompat.MessagingStyle? {
        return NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)
    }

    /**
     * Builds the silent group summary row for unread conversations.
     */
    fun buildNotification(
        context: Context,
        channelId: String,
        groupKey: String,
        unreadCount: Int,
        contentIntent: PendingIntent?,
    ): Notification = NotificationCompat.Builder(context, channelId).apply {
        setContentTitle("Connecto")
        setContentText("Messages")
        setSmallIcon(R.drawable.ic_notification)
        setStyle(
            NotificationCompat.InboxStyle().apply<NotificationCompat.InboxStyle> {
                // The summary text and expanded title are set only when the count is positive, so
                // with zero or negative counts the inbox style shows no extra text.
                if (unreadCount > 0) {
                    setSummaryText("Unread conversations")
                    setBigContentTitle("Unread conversations")
                }
            }
        )
        // Minimum priority, together with alert-once, keeps this summary from alerting again each
        // time it is rebuilt while already showing.
        setPriority(NotificationCompat.PRIORITY_MIN)
        setGroup(groupKey)
        setGroupSummary(true)
        setOnlyAlertOnce(true)
        // With a null intent, tapping the summary has no content action attached.
        contentIntent?.let { setContentIntent(it) }
    }.build()
}
