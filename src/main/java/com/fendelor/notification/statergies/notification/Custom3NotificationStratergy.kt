/*
 * Builds the same two-button custom notification as Custom2NotificationStratergy but without a
 * banner image, so buildNotification runs without suspending or loading a bitmap. It sets silence
 * and priority from isCallScreenActive() and the data, then encodes each button payload as a JSON
 * DeeplinkRedirection for PendingIntentProvider. It fills the shared custom_3_notification layout
 * with the image view hidden and attaches that single RemoteViews as collapsed, expanded and
 * heads-up content. Nothing here posts the returned Notification.
 */
package com.fendelor.notification.statergies.notification

import android.app.Notification
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.notification.R
import com.fendelor.notification.randomId
import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.BaseNotificationData.Custom3NotificationData
import com.fendelor.utilities.common.notification.DeeplinkRedirection
import com.fendelor.utilities.common.notification.DismissNotification
import com.fendelor.utilities.extension.parseColorOrNull
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.manager.DataStoreManager

/**
 * Keeps the notification id, context and pending-intent provider for buildNotification; the call
 * managers and DataStoreManager are only forwarded to BaseNotificationStratergy.
 */
class Custom3NotificationStratergy(
    private val notificationId: Int,
    private val context: Context,
    creatorCallManager: CreatorCallManager,
    userCallManager: UserCallManager,
    private val pendingIntentProvider: PendingIntentProvider,
    dataStoreManager: DataStoreManager
) : BaseNotificationStratergy<Custom3NotificationData>(
    context,
    creatorCallManager,
    userCallManager,
    dataStoreManager
) {

    /**
     * Builds synchronously from data and returns the Notification unposted; colour fields that are
     * null or fail parseColorOrNull leave the layout's own colours in place.
     */
    fun buildNotification(data: Custom3NotificationData): Notification {

        // A null silent flag counts as false, so only an active call screen or an explicit true
        // silences it.
        val isSilent = isCallScreenActive() || data.silent == true

        // The title text comes from data.type and the description from data.url; missing values
        // are formatted as empty strings.
        val title = formatText(data.type ?: "")
        val description = formatText(data.url ?: "")

        // setChannelId below overrides this channel, falling back to a randomId() string when the
        // title is null.
        val builder = NotificationCompat.Builder(
            context,
            data.title ?: ""
        )

        builder.apply {
            setSmallIcon(R.drawable.ic_stat_name)
            setChannelId(data.title ?: randomId().toString())
            data.icon?.let {
                setSubText(it)
            }
            // Priority is default while a call screen is active and high otherwise.
            priority =
                if (isCallScreenActive()) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH
            setSilent(isSilent)
        }


        // Button payloads are passed on as a JSON-encoded DeeplinkRedirection
        val leftButtonPayload = data.firstButton?.payload
        // An encoding failure leaves the left button with an empty action string; with no payload
        // it reuses data.action.
        val leftButtonAction = if (leftButtonPayload != null) {
            val redirection = DeeplinkRedirection(leftButtonPayload)
            try {
                val url = getJson().encodeToString(DeeplinkRedirection.serializer(), redirection)
                Log.d("JsonDeserialization", "encodeToString: $url $redirection")
                url
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $redirection")
                ""
            }
        } else {
            data.action
        }

        val rightButtonPayload = data.secondButton?.payload
        // The right button opens the encoded deeplink and dismisses only when a payload exists;
        // otherwise rightButtonIntent stays null.
        val rightButtonIntent = if (rightButtonPayload != null) {
            val redirection = DeeplinkRedirection(rightButtonPayload)
            val url = try {
                val encoded = getJson().encodeToString(DeeplinkRedirection.serializer(), redirection)
                Log.d("JsonDeserialization", "encodeToString: $encoded $redirection")
                encoded
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $redirection")
                ""
            }

            pendingIntentProvider.createDeeplinkDismissPendingIntent(
                url,
                data.tag,
                notificationId,
                data.category,
                data.screen
            )
        } else {
            null
        }

        // With no right payload, the right button falls back to plain dismissal of this
        // notification.
        val rightIntent = rightButtonIntent ?: pendingIntentProvider.createDismissPendingIntent(
            data = DismissNotification(
                notificationId = notificationId
            )
        )

        val remoteViews = RemoteViews(context.packageName, R.layout.custom_3_notification)

        remoteViews.apply {

            // The shared layout contains a banner image view; hiding it with GONE also frees its
            // space, since no bitmap is set here.
            setViewVisibility(
                R.id.image_view,
                View.GONE
            )

            setTextViewText(R.id.title, title)

            setTextViewText(R.id.description, description)

            setTextViewText(R.id.left_button, data.firstButton?.title)

            setTextViewText(R.id.right_button, data.secondButton?.title)

            // timestamp is read as milliseconds remaining: the countdown base is elapsedRealtime()
            // plus it, so 30000 counts down from 00:30 to zero as setTimeoutAfter cancels the
            // notification.
            data.timestamp?.let {
                setViewVisibility(
                    R.id.time,
                    View.VISIBLE
                )
                setChronometer(
                    R.id.time,
                    SystemClock.elapsedRealtime() + it,
                    "%s",
                    true
                )
                setChronometerCountDown(
                    R.id.time,
                    true
                )
                data.extraOne?.parseColorOrNull()?.let {
                    setTextColor(R.id.time, it)
                }
            }

            data.extraThree?.parseColorOrNull()?.let {
                setTextColor(R.id.title, it)
            }

            data.extraTwo?.parseColorOrNull()?.let {
                setTextColor(R.id.description, it)
            }

            data.firstButton?.textColor?.parseColorOrNull()?.let {
                setTextColor(R.id.left_button, it)
            }

            data.secondButton?.textColor?.parseColorOrNull()?.let {
                setTextColor(R.id.right_button, it)
            }

            // The left button always gets a deeplink-dismiss intent, even when leftButtonAction is
            // null or empty.
            setOnClickPendingIntent(
                R.id.left_button, pendingIntentProvider.createDeeplinkDismissPendingIntent(
                    leftButtonAction,
                    data.tag,
                    notificationId,
                    data.category,
                    data.screen
                )
            )

            setOnClickPendingIntent(R.id.right_button, rightIntent)
        }

        builder.apply {
            // One RemoteViews serves the collapsed, expanded and heads-up views.
            setCustomContentView(remoteViews)
            setCustomBigContentView(remoteViews)
            setCustomHeadsUpContentView(remoteViews)
            data.timestamp?.let {
                setTimeoutAfter(it)
            }
            // Reposts under the same id update silently; tapping the body opens data.action and
            // auto-cancels the notification, and sticky == true keeps it ongoing.
            setOnlyAlertOnce(true)
            setContentIntent(
                pendingIntentProvider.createDeeplinkPendingIntent(
                    data.action,
                    data.tag,
                    data.category,
                    data.screen
                )
            )
            setAutoCancel(true)
            setOngoing(data.sticky == true)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            // Swiping the notification away fires a dismiss intent built the same way as the right
            // button's fallback.
            setDeleteIntent(
                pendingIntentProvider.createDismissPendingIntent(
                    DismissNotification(
                        notificationId = notificationId
                    )
                )
            )
        }
        return builder.build()
    }
}
