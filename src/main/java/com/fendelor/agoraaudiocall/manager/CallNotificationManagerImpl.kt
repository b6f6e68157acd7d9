/*
 * Builds and posts the notifications for an audio call: a silent, ongoing call notification on the
 * "CALL_SERVICE" channel, a heads-up incoming notification on the "HEADS_UP" channel, and a
 * CallStyle notification for a participant. createCallNotification chooses between a static
 * waiting layout and a timer layout. Both layouts start from buildCallServiceBuilder, which
 * creates the channel and applies the shared ongoing settings. PendingIntentProvider supplies the
 * tap and dismiss actions, keyed by FGSIntentType. updateNotification and cancelNotification act
 * on id 1, while postNotification uses id 2, so neither of the first two replaces or removes a
 * posted notification.
 */
package com.fendelor.agoraaudiocall.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import com.fendelor.agoraaudiocall.R
import com.fendelor.agoraaudiocall.manager.handlers.CallNotificationManager
import com.fendelor.agoraaudiocall.providers.FGSIntentType
import com.fendelor.agoraaudiocall.providers.PendingIntentProvider
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallNotificationManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStoreManager: DataStoreManager
) :
    CallNotificationManager {

    /**
     * Fetched once when the singleton is created; every method that posts or creates channels
     * skips that work when this is null.
     */
    private val notificationManager: NotificationManager? =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Matches the id used by updateNotification and cancelNotification, so a notification built
     * here and shown under this id can later be replaced or cancelled by those calls.
     */
    override val notificationId = 1

    override fun createCallNotification(callState: Int, baseTime: Long): Notification {
        // States 0 and 1 get the waiting layout and ignore baseTime. Any other value, for example
        // 2, gets the timer layout, whose chronometer is anchored at baseTime.
        return when(callState){
            0, 1 ->{
                getWaitingNotification()
            }
            else -> {
                buildTimedForegroundNotification(baseTime)
            }
        }
    }

    override fun createNotificationBuilder(bitmap: Bitmap?, creatorName: String?, userName: String?): NotificationCompat.Builder {
        if (notificationManager != null) {
            // Channels exist only from API 26. Re-creating an existing channel id does not add a
            // duplicate, so running this on every build is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "HEADS_UP",
                    "HEADS_UP",
                    NotificationManager.IMPORTANCE_HIGH
                )
                // A null sound on the channel means notifications on it play no sound from API 26,
                // whatever the builder's silent flag says.
                channel.setSound(null, null)
                notificationManager.createNotificationChannel(channel)
            }
        }
        // The same intent serves as both the tap action and the full-screen launch, and both open
        // the call screen.
        val endPendingIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CALL_SCREEN_CODE,
                context
            )

        val packageName = context.packageName
        val remoteViews = RemoteViews(packageName, R.layout.custom_notification_new)
        remoteViews.setTextViewText(R.id.call_from,creatorName)
        remoteViews.setTextViewText(R.id.user_name_call,"$userName is calling...")
        remoteViews.setImageViewBitmap(R.id.top_profile_pic_call,bitmap)
        remoteViews.setImageViewResource(R.id.end_call_img,R.drawable.end_call)

        // Returned unbuilt, so the caller can adjust it before calling build().
        var builder : NotificationCompat.Builder =
            NotificationCompat.Builder(context, "HEADS_UP")
        // Auto-cancel plus the 10000 ms timeout remove the notification either on tap or after ten
        // seconds. High priority and the full-screen intent let it show as heads-up.
        builder= builder
            .setContentTitle(creatorName)
            .setContentText("$userName has joined the call")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSilent(false)
            .setCustomContentView(remoteViews)
            .setCustomHeadsUpContentView(remoteViews)
            .setOngoing(false)
            .setContentIntent(endPendingIntent)
            .setSmallIcon(R.drawable.contacts)
            .setAutoCancel(true)
            .setFullScreenIntent(endPendingIntent, true)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setTimeoutAfter(10000)
        return builder
    }

    /**
     * The waiting state has a fixed title and subtitle and no timer.
     */
    private fun getWaitingNotification(): Notification {
        Log.d(TAG, "getWaitingNotification: ")
        val openIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CALL_SCREEN_CODE,
                context,
            )

        val endCallPendingIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CREATOR_CODE,
                context
            )

        val packageName = context.packageName
        val remoteViews = RemoteViews(packageName, com.fendelor.agoraaudiocall.R.layout.custom_notification)

        remoteViews.setTextViewText(com.fendelor.agoraaudiocall.R.id.nc_Title, "Voxly")
        remoteViews.setTextViewText(com.fendelor.agoraaudiocall.R.id.nc_SubTitle, "Audio call in progress")
        // The view with id endCallBtn fires openIntent, which opens the call screen. The
        // CREATOR_CODE intent is attached only as the delete intent below.
        remoteViews.setOnClickPendingIntent(
            com.fendelor.agoraaudiocall.R.id.endCallBtn,
            openIntent
        )
        remoteViews.setOnClickPendingIntent(com.fendelor.agoraaudiocall.R.id.nc_Title, openIntent)
        remoteViews.setOnClickPendingIntent(com.fendelor.agoraaudiocall.R.id.nc_TextContainer, openIntent)

        val userNotificationBuilder =
            buildCallServiceBuilder(isPrimaryNotification = true).apply {
                // Makes repeated updates under the same id refresh the content without alerting
                // again.
                setOnlyAlertOnce(true)
                setCustomContentView(remoteViews)
                setCustomBigContentView(remoteViews)
                setContentIntent(openIntent)
                setDeleteIntent(endCallPendingIntent)
            }

        return userNotificationBuilder.build()
    }

    /**
     * Shared base for the call-service notifications. isPrimaryNotification only changes the small
     * icon.
     */
    private fun buildCallServiceBuilder(isPrimaryNotification: Boolean): NotificationCompat.Builder {
        val smallIcon = if (isPrimaryNotification) {
            R.drawable.contacts
        } else {
            R.drawable.contacts_filled
        }

        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Default importance combined with setSilent(true) below keeps the ongoing call
                // notification quiet.
                val channel = NotificationChannel(
                    "CALL_SERVICE",
                    "CALL_SERVICE",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
        }

        var builderObject: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "CALL_SERVICE")

        // Ongoing keeps the user from swiping it away while the call lasts. The service category
        // marks it as a background-service notification.
        builderObject = builderObject
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSilent(true)
            .setOngoing(true)
            .setSmallIcon(smallIcon)
            .setCategory(Notification.CATEGORY_SERVICE)

        // From API 31 the system may delay showing a foreground-service notification.
        // FOREGROUND_SERVICE_IMMEDIATE asks for it to be shown at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builderObject = builderObject.setForegroundServiceBehavior(
                NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE
            )
        }
        return builderObject
    }

    private fun buildTimedForegroundNotification(calledTime: Long): Notification {
        val now = System.currentTimeMillis()
        Log.d(
            TAG, "getForeGroundNotification: $calledTime ${
                StringBuilder()
                    .append(now)
            }"
        )

        val endCallPendingIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CREATOR_CODE,
                context
            )

        val packageName = context.packageName

        val openIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CALL_SCREEN_CODE,
                context,
            )

        val remoteViews = RemoteViews(packageName, com.fendelor.agoraaudiocall.R.layout.custom_notification_timer)

        remoteViews.setTextViewText(com.fendelor.agoraaudiocall.R.id.nc_Title, "Voxly")
        remoteViews.setTextViewText(com.fendelor.agoraaudiocall.R.id.nc_SubTitle, "Audio call in progress")

        remoteViews.setOnClickPendingIntent(
            com.fendelor.agoraaudiocall.R.id.endCallBtn,
            openIntent
        )

        val userNotificationBuilder =
            buildCallServiceBuilder(isPrimaryNotification = true)

        with(userNotificationBuilder) {
            // The chronometer is anchored at calledTime, and the count-down extra makes it count
            // down toward that time. For example, a calledTime 60000 ms ahead of now shows about
            // one minute, decreasing.
            setWhen(calledTime)
            setUsesChronometer(true)
            extras.putBoolean(NotificationCompat.EXTRA_CHRONOMETER_COUNT_DOWN, true)

            setCustomContentView(remoteViews)
            setCustomBigContentView(remoteViews)
            setContentIntent(openIntent)
            setDeleteIntent(endCallPendingIntent)
        }
        return userNotificationBuilder.build()
    }

    /**
     * Builds a CallStyle notification for one participant, marked with the secondary small icon.
     */
    override fun buildUserNotification(
        userDataMini: UserDataMini?,
        bitmap: Bitmap?
    ): Notification {
        Log.d(TAG, "getForeGroundNotification: $userDataMini notification")

        val endCallPendingIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.USER_CODE,
                context
            )

        val openIntent =
            PendingIntentProvider.createPendingIntent(
                FGSIntentType.CALL_SCREEN_CODE,
                context,
            )


        val builderObject = buildCallServiceBuilder(isPrimaryNotification = false)
        // The name falls back to "Voxly User" when userDataMini or its name is null. The icon is
        // left null when there is no bitmap.
        val person: Person = Person.Builder()
            .setName(userDataMini?.name ?: "Voxly User")
            .setIcon(
                bitmap?.let { IconCompat.createWithBitmap(it) }
            )
            .build()
        with(builderObject) {
            // forOngoingCall takes openIntent as its hang-up intent, so the hang-up action opens
            // the call screen. The assertion throws if the provider returned null.
            setStyle(
                NotificationCompat.CallStyle
                    .forOngoingCall(
                        person,
                        openIntent!!
                    )
            )
            setUsesChronometer(true)
            setContentIntent(
                openIntent
            )
            setDeleteIntent(
                endCallPendingIntent
            )
        }
        return builderObject.build()
    }

    /**
     * Id 2 keeps this separate from the id-1 notification handled by updateNotification and
     * cancelNotification.
     */
    override fun postNotification(notification: Notification) {
        if (notificationManager != null) {
            notificationManager.notify(2, notification)
        }
    }

    override fun updateNotification(notification: Notification) {
        if (notificationManager != null) {
            notificationManager.notify(1 , notification)
        }
    }

    override fun cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1)
        }
    }

    companion object {
        private const val TAG = "NotificationManager"
    }

}
