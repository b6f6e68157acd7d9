/*
 * Checks that a notification payload string is decoded into the redirection its type selects.
 * Unreadable JSON, or a type that has no match, falls back to the default redirection.
 */
package com.fendelor.utilities.extension

import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.fendelor.utilities.common.notification.WalletRedirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationDataTest {

    @Test
    fun payloadDecodesByType() {
        assertEquals(ChatRedirection("c1", 5L), """{"chatId":"c1","clid":5}""".toSpecificNotificationData("chat"))
        // The wallet redirection carries no fields, so even a null payload yields it.
        assertEquals(WalletRedirection, null.toSpecificNotificationData("wallet"))
    }

    @Test
    fun badPayloadOrUnknownTypeFallsBack() {
        assertEquals(DefaultRedirection, "not json".toSpecificNotificationData("chat"))
        assertEquals(DefaultRedirection, "{}".toSpecificNotificationData("nope"))
    }
}
