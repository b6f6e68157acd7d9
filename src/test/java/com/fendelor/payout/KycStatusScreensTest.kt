/*
 * Renders the KYC success destination in a bare NavHost on a Robolectric activity. The test checks
 * the outcome text and then waits for the destination's return callback. The callback is counted
 * in a local variable, so a call made twice shows up. Time is pushed forward by advancing the main
 * looper in steps, bounded by a wall-clock limit.
 */
package com.fendelor.payout

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.payout.navigation.KycStatusDestinations
import com.fendelor.launch.Screen
import com.fendelor.navigation.routes.PayoutRoutes
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KycStatusScreensTest {

    // A Compose dispatch left queued at a test's end stalls Compose for the later classes of the JVM.
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSuccessDestinationShowsTheOutcomeThenReturnsToEarningsAfterFiveSeconds() {
        var returned = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The lambda passed to KycStatusDestinations is the return action; counting the calls
            // lets the test assert it fires exactly once.
            val statuses = KycStatusDestinations { returned++ }
            // Starting directly on KycSuccess with a PAN argument skips the verification flow that
            // normally leads here.
            NavHost(rememberNavController(), startDestination = PayoutRoutes.KycRoutes.KycSuccess("ABCDE1234F")) {
                statuses.kycSuccessScreen(this)
            }
        }
        Screen.settle()
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Verification Successful" in texts)
        // Right after the screen settles, no return has happened yet; the return is delayed.
        assertEquals(0, returned)
        // A 60-second wall-clock cap, so a callback that never fires fails the test instead of
        // hanging it.
        val end = System.currentTimeMillis() + 60_000
        while (returned == 0 && System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 500 ms and runs every task due by then,
            // which moves the delayed return forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The sleep gives work on other threads time to post back to the main looper between
            // steps.
            Thread.sleep(100)
        }
        assertEquals(1, returned)
    }
}
