/*
 * Checks two notification rules under Robolectric. A notification built by
 * NotificationUtils.buildNotification for a group must be posted with that group key and the big
 * title "Unread conversations". NotificationDeserializer.isSoundEnabled must be false for plain
 * DefaultParams but true once isSilent = false is set.
 */
package com.fendelor.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.fendelor.utilities.common.notification.DefaultParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSummaryTest {

    @Test
    fun groupSummaryIsPostedWithUnreadTitle() {
        val context = RuntimeEnvironment.getApplication() as Context
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channel id is the same "chat" passed to buildNotification below, so the notification
        // is posted on a channel that exists.
        manager.createNotificationChannel(NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_HIGH))

        manager.notify(7, NotificationUtils.buildNotification(context, "chat", "group_chat", 2, null))

        // single() fails the test if zero or more than one notification was posted, so building
        // for id 7 must post exactly one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("group_chat", posted.group)
        assertEquals("Unread conversations", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE_BIG).toString())
    }

    @Test
    fun explicitNotSilentFlagKeepsMessagelessPushAudible() {
        // Both calls pass null as the second argument, the messageless case; only the explicit
        // isSilent = false turns the result true.
        assertFalse(NotificationDeserializer.isSoundEnabled(DefaultParams(), null))
        assertTrue(NotificationDeserializer.isSoundEnabled(DefaultParams(isSilent = false), null))
    }
}
