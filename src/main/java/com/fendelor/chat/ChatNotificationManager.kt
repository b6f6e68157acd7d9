/*
 * Cancels every active notification whose tag matches the given tag, ignoring case, after logging
 * the id and tag of each active notification, using the system notification service from the
 * application context.
 */
package com.fendelor.chat

import android.app.NotificationManager
import android.content.Context
import com.fendelor.utilities.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatNotificationManager @Inject constructor(@ApplicationContext private val context: Context) {
    fun dismissNotifications(tag: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val oldNotification = notificationManager.getActiveNotifications()
        if (oldNotification != null) {
            for (not in oldNotification) {
                Log.d("ChatNotificationManager", "dismissNotification: current ${not.id} ${not.tag}")
            }
        }
        // Notifications with a null tag never match, because the non-null tag argument is compared
        // against null.
        val notifications = notificationManager.getActiveNotifications()?.filter { notif ->
            notif.tag.equals(tag, ignoreCase = true)
        }
        Log.d("ChatNotificationManager", "dismissNotification: $notifications")
        notifications?.forEach {
            Log.d("ChatNotificationManager", "dismissNotification: ${it.id} ${it.tag}")
            // Posted notifications are identified by the tag and id pair, so both are passed to
            // cancel that exact entry.
            notificationManager.cancel(it.tag, it.id)
        }
    }
}
