package com.fendelor.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

object NotificationUtils {

    /**
     * Extracts the existing MessagingStyle from the local device history
     */
    @Suppress("DEPRECATION")
    fun extractMessagingStyle(notification: Notification): NotificationCompat.MessagingStyle? {
        val extras = notification.extras ?: return null
        
        // The compat template name is tried first, then keys in the extras, then the platform
        // template name.
        val style = when (extras.getString(NotificationCompat.EXTRA_COMPAT_TEMPLATE)) {
            NotificationCompat.BigPictureStyle::class.java.name -> NotificationCompat.BigPictureStyle()
            NotificationCompat.BigTextStyle::class.java.name -> NotificationCompat.BigTextStyle()
            NotificationCompat.InboxStyle::class.java.name -> NotificationCompat.InboxStyle()
            NotificationCompat.MessagingStyle::class.java.name -> NotificationCompat.MessagingStyle()
            NotificationCompat.DecoratedCustomViewStyle::class.java.name -> NotificationCompat.DecoratedCustomViewStyle()
            NotificationCompat.CallStyle::class.java.name -> NotificationCompat.CallStyle()
            else -> null
        } ?: when {
            // Messaging keys are checked first, so a notification that also carries a picture or
            // big text still resolves as messaging.
            extras.containsKey(Notification.EXTRA_SELF_DISPLAY_NAME) ||
                    extras.containsKey(NotificationCompat.EXTRA_MESSAGING_STYLE_USER) -> NotificationCompat.MessagingStyle()
            extras.containsKey(Notification.EXTRA_PICTURE) ||
                    extras.containsKey(Notification.EXTRA_PICTURE_ICON) -> NotificationCompat.BigPictureStyle()
            extras.containsKey(Notification.EXTRA_BIG_TEXT) -> NotificationCompat.BigTextStyle()
            extras.containsKey(Notification.EXTRA_TEXT_LINES) -> NotificationCompat.InboxStyle()
            extras.containsKey(Notification.EXTRA_CALL_TYPE) -> NotificationCompat.CallStyle()
            else -> @Suppress("DEPRECATION") when(extras.getString(Notification.EXTRA_TEMPLATE)) {
                Notification.BigPictureStyle::class.java.name -> NotificationCompat.BigPictureStyle()
                Notification.BigTextStyle::class.java.name -> NotificationCompat.BigTextStyle()
                Notification.InboxStyle::class.java.name -> NotificationCompat.InboxStyle()
                Notification.MessagingStyle::class.java.name -> NotificationCompat.MessagingStyle()
                Notification.DecoratedCustomViewStyle::class.java.name -> NotificationCompat.DecoratedCustomViewStyle()
                else -> null
            }
        }
    
        // Any style may be resolved, but only a MessagingStyle survives the cast; every other
        // style yields null.
        return style?.let {
            try {
                it.restoreFromCompatExtras(extras)
                it
            } catch (e: ClassCastException) {
                null
            }
        } as? NotificationCompat.MessagingStyle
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
            NotificationCompat.InboxStyle().apply {
                // With no unread conversations the inbox style gets no title or summary text.
                if (unreadCount > 0) {
                    setSummaryText("Unread conversations")
                    setBigContentTitle("Unread conversations")
                }
            }
        )
        // Minimum priority and alert-once let this summary be reposted on each unread change
        // without sounding again.
        setPriority(NotificationCompat.PRIORITY_MIN)
        setGroup(groupKey)
        setGroupSummary(true)
        setOnlyAlertOnce(true)
        contentIntent?.let { setContentIntent(it) }
    }.build()
}
