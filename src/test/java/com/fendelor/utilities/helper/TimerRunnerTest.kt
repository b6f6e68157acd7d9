/*
 * Drives the timer runner on Robolectric's paused main looper and checks the exact events its flow
 * emits for several timer kinds, chosen by the first argument of startTimer. Each test subscribes
 * first, then starts the timer and advances virtual time by a fixed number of seconds. It then
 * compares the whole collected list, so an extra, missing or reordered event fails.
 */
package com.fendelor.utilities.helper

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerRunnerTest {

    /**
     * Starting undispatched runs the collector at once up to its first suspension, so it is
     * subscribed before start runs. idleFor moves the fake clock so delays fire without real
     * waiting. Cancelling the job freezes the list before it is returned.
     */
    private fun eventsOf(runner: TimerRunner, start: () -> Unit, seconds: Long): List<Any> {
        val events = mutableListOf<Any>()
        val job = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { runner.timerEventFlow.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        job.cancel()
        return events
    }

    @Test
    fun callTimerCountsDownToTimeUp() {
        val runner = TimerRunner()
        // A duration of 2000 ticks 2, 1, 0 and then reports time up, so the remaining count is
        // whole seconds of it.
        val events = eventsOf(runner, { runner.startTimer(0, 2000) }, 5)
        assertEquals(
            listOf(
                TimerCallBack.CallTimer.TimerStarted,
                TimerCallBack.CallTimer.RemainingTimer(2),
                TimerCallBack.CallTimer.RemainingTimer(1),
                TimerCallBack.CallTimer.RemainingTimer(0),
                TimerCallBack.CallTimer.TimeUp,
            ),
            events
        )
    }

    @Test
    fun cancelledInternetTimerNeverTimesOut() {
        val runner = TimerRunner()
        // Cancelling the same timer kind right after starting it leaves nothing to emit, even
        // after 5 virtual seconds.
        val events = eventsOf(runner, { runner.startTimer(2, 3000); runner.cancelTimer(2) }, 5)
        assertEquals(emptyList<Any>(), events)
    }

    @Test
    fun internetTimerTimesOutOnce() {
        val runner = TimerRunner()
        val events = eventsOf(runner, { runner.startTimer(2, 3000) }, 6)
        assertEquals(listOf(TimerCallBack.TimeOut.InternetTimeOut), events)
    }

    @Test
    fun welcomePackCountDownEndsOnZero() {
        val runner = TimerRunner()
        // Here the value 2 counts down directly, and TimeUp is emitted before the final
        // TimeRemaining(0). The test fixes this order.
        val events = eventsOf(runner, { runner.startTimer(6, 2) }, 4)
        assertEquals(
            listOf(
                TimerCallBack.WelcomePackCountDown.TimeRemaining(1),
                TimerCallBack.WelcomePackCountDown.TimeUp,
                TimerCallBack.WelcomePackCountDown.TimeRemaining(0),
            ),
            events
        )
    }

    @Test
    fun saleTimerAlreadyOverCountsNothing() {
        val runner = TimerRunner()
        // A negative remaining time emits no event at all.
        val events = eventsOf(runner, { runner.startTimer(12, -2) }, 4)
        assertEquals(emptyList<Any>(), events)
    }
}
