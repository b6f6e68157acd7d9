/*
 * Declares the notification contract that CreatorCallManager and UserCallManager both extend:
 * building, posting, updating and cancelling a call Notification, alongside a notificationId.
 */
package com.fendelor.agoraaudiocall.manager.handlers

import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.fendelor.data.data.agoraSignaling.UserDataMini

interface CallNotificationManager {

    /**
     * Returns a nullable Notification, unlike buildUserNotification, so callers must handle null.
     */
    fun createCallNotification(callId: Int, timeRemaining: Long): Notification?

    fun createNotificationBuilder(
        icon: Bitmap?,
        title: String?,
        content: String?,
    ): NotificationCompat.Builder?

    fun buildUserNotification(user: UserDataMini?, icon: Bitmap?): Notification
    fun postNotification(notification: Notification)
    fun updateNotification(notification: Notification)
    fun cancelNotification()
    val notificationId: Int
}
