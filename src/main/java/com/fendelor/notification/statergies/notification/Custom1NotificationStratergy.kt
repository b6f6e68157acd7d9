/*
 * Builds a notification with a custom heads-up view from Custom1 notification data. Alerting is
 * softened while the call screen is active, and the content and delete actions come from the
 * supplied PendingIntentProvider. The image, message and title are placed in the heads-up layout
 * inside loadImage's callback, so that view is on the built notification only if the callback has
 * run before build() is called.
 */
package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.notification.R
import com.fendelor.notification.randomId
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.common.notification.DismissNotification
import com.fendelor.utilities.manager.DataStoreManager

class Custom1NotificationStratergy(
    private val dismissId: Int,
    private val context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    pendingIntentProvider: PendingIntentProvider,
    dataStoreManager: DataStoreManager,
) : BaseNotificationStratergy<BaseNotificationData.Custom1NotificationData>(
    context,
    creatorCallManager,
    userCallManager,
    dataStoreManager
) {
    private val intentProvider = pendingIntentProvider

    suspend fun showNotification(data: BaseNotificationData.Custom1NotificationData): Notification {
        // An active call screen always silences the notification; otherwise only an explicit true
        // in data.silent does, and null counts as false.
        val silent = if (isCallScreenActive()) true else data.silent == true
        val message = formatText(data.type ?: "")
        val title = formatText(data.url ?: "")
        val builder = NotificationCompat.Builder(context, data.title ?: "").apply {
            // App logo drawable
            setSmallIcon(2131232015)
            // This replaces the channel given to the constructor, so a null title gets a random
            // channel id rather than an empty one.
            setChannelId(data.title ?: randomId())
            data.icon?.let { setGroup(it) }
            // Drops to default priority during a call so the notification is less likely to
            // interrupt the call screen.
            setPriority(if (isCallScreenActive()) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH)
            setSilent(silent)
        }

        // Load image and fill the custom heads-up view once it is available
        loadImage(data.subtitle) { bitmap ->
            val remoteViews = RemoteViews(context.packageName, R.layout.toast_screen_layout)
            remoteViews.setTextViewText(R.id.toast_message, message)
            remoteViews.setTextViewText(R.id.congratulations, title)
            remoteViews.setImageViewBitmap(R.id.toast_image, bitmap)
            builder.setCustomHeadsUpContentView(remoteViews)
        }

        // Enable sticky notifications
        builder.setOngoing(data.sticky == true)

        // setTimeoutAfter takes milliseconds, so data.timestamp is used as a duration, not as a
        // point in time.
        data.timestamp?.let {
            builder.setTimeoutAfter(it.toLong())
        }

        // Re-posting the same notification does not sound or vibrate again.
        builder.setOnlyAlertOnce(true)

        val style = NotificationCompat.DecoratedCustomViewStyle()
        builder.setStyle(style)

        val pendingIntent = intentProvider.createDeeplinkPendingIntent(
            redirectionJson = data.action,
            campaignId = data.tag,
            messageId = data.category,
            type = data.screen
        )
        builder.setContentIntent(pendingIntent)

        // Dismissing the notification fires an intent that carries dismissId.
        val dismissIntent = intentProvider.createDismissPendingIntent(
            DismissNotification(notificationId = dismissId)
        )

        // Tapping removes the notification, while swiping it away fires the delete intent.
        builder.setDeleteIntent(dismissIntent)
            .setAutoCancel(true)

        return builder.build()
    }
}
