/*
 * Builds a notification whose collapsed and expanded views share one custom RemoteViews layout,
 * filled with formatted text, an optional loaded bitmap and optional text colours taken from the
 * data fields. The base class supplies the call-screen check, text formatting and bitmap loading.
 * The PendingIntentProvider supplies the tap deeplink and the dismiss intent, which carries the
 * notificationId given at construction.
 */
package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.notification.R
import com.fendelor.notification.randomId
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.common.notification.BaseNotificationData
import com.fendelor.utilities.common.notification.DismissNotification
import com.fendelor.utilities.extension.parseColorOrNull
import com.fendelor.utilities.manager.DataStoreManager
import kotlinx.coroutines.coroutineScope

class Custom4NotificationStratergy(
    private val notificationId: Int,
    context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    private val pendingIntentProvider: PendingIntentProvider,
    dataStoreManager: DataStoreManager
) : BaseNotificationStratergy<BaseNotificationData.Custom4NotificationData>(
    context, creatorCallManager, userCallManager, dataStoreManager
) {

    private val appContext: Context = context

	/**
	 * Builds the notification using a custom RemoteViews layout.
	 *
	 * This handles dynamic content such as:
	 * - Title and body text
	 * - Optional image
	 * - Title and body text colors (parsed, ignored when invalid)
	 * - Intent redirection and dismiss
	 */
    suspend fun showNotification(data: BaseNotificationData.Custom4NotificationData): Notification {
        // While the call screen is active the notification is always silent; otherwise data.silent
        // must be non-null or the !! throws.
        val isSilent = if (isCallScreenActive()) true else data.silent!!
        // The title text comes from data.type and the body from data.url, with null becoming an
        // empty string before formatting.
        val title = formatText(data.type ?: "")
        val body = formatText(data.url ?: "")

        // Load bitmap suspended
        val bitmap = coroutineScope {
            // A null bitmap leaves the layout's image view untouched.
            loadBitmap(data.subtitle)
        }

        val notificationBuilder =
            NotificationCompat.Builder(appContext, data.title ?: "").apply {
                setSmallIcon(R.drawable.ic_notification_small)
                // The channel id is data.title; when it is null, the empty id given to the builder
                // is replaced by a random one.
                setChannelId(data.title ?: randomId())
                setSubText(data.icon)
                // Priority follows the same call-screen check as silence: default during a call,
                // high otherwise.
                priority =
                    if (isCallScreenActive()) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH
                setSilent(isSilent)

                val packageName = appContext.packageName
                val remoteViews =
                    RemoteViews(packageName, R.layout.layout_notification_custom4).apply {
                        bitmap?.let {
                            setImageViewBitmap(R.id.iv_notification, it)
                        }
                        setTextViewText(R.id.tv_title, title)
                        setTextViewText(R.id.tv_subtitle, body)

                        // extraTwo colours the title and extraOne the subtitle; a string that does
                        // not parse gives null, so the layout's own colour stays.
                        data.extraTwo?.parseColorOrNull()?.let {
                            setTextColor(R.id.tv_title, it.toInt())
                        }
                        data.extraOne?.parseColorOrNull()?.let {
                            setTextColor(R.id.tv_subtitle, it.toInt())
                        }
                    }

                setCustomContentView(remoteViews)
                // Both views use the same RemoteViews, so expanding shows the same content.
                setCustomBigContentView(remoteViews)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                // setTimeoutAfter treats timestamp as a duration in milliseconds, not a point in
                // time.
                data.timestamp?.let { setTimeoutAfter(it) }
                setOnlyAlertOnce(true)

                setContentIntent(
                    pendingIntentProvider.createDeeplinkPendingIntent(
                        redirectionJson = data.action,
                        campaignId = data.tag,
                        messageId = data.category,
                        type = data.screen
                    )
                )

                setAutoCancel(true)
                // Only an explicit true makes it ongoing; null counts as false.
                setOngoing(data.sticky == true)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                val deleteIntent = pendingIntentProvider.createDismissPendingIntent(
                    data = DismissNotification(notificationId)
                )
                setDeleteIntent(deleteIntent)
            }

        return notificationBuilder.build()
    }
}
