package com.fendelor.payment.utils

import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Encapsulates timer operations for WelcomePack functionality.
 * Handles countdown timer management, state updates, and cleanup.
 */
class WelcomePackTimerManager(
    private val timer: TimerRunner,
    private val viewModelScope: CoroutineScope,
) {
    companion object {
        private const val TAG = "WelcomePackTimerManager"
    }

    /**
     * Callback interface for timer expiration events.
     */
    interface TimerEventListener {
        /**
         * Called when the timer expires.
         */
        fun onTimerExpired() {}
    }

    // Private state
    private val state = MutableStateFlow(WelcomePackTimerState())

    // Timer job management
    private var timerJob: Job? = null

    /**
     * Current timer state as a StateFlow.
     */
    val stateFlow: StateFlow<WelcomePackTimerState> = state.asStateFlow()

    /**
     * Stops the timer and cancels the timer job.
     */
    fun stopTimer() {
        Log.d(TAG, "stopTimer: stopping timer and cancelling job")

        // Cancel the timer job
        timerJob?.cancel()
        // Cleared so a later stopTimer call finds no job to cancel.
        timerJob = null

        // Stop the timer service
        timer.cancelTimer(6)

        // Reset state
        state.value = WelcomePackTimerState()
    }

    /**
     * Starts the countdown of [timeRemaining] ms and observes its events in viewModelScope.
     */
    fun startTimer(timeRemaining: Long, listener: TimerEventListener) {
        // Only the latest job is kept, so stopTimer cancels just the job from the most recent
        // call.
        timerJob =
            viewModelScope.launch {
                try {
                    timer.startTimer(6, timeRemaining)
                    // collectLatest drops the handling of an older event once a newer one arrives.
                    timer.timerEventFlow.collectLatest { callback ->
                        Log.d(TAG, "startTimer: received callback: $callback")

                        // The shared timer flow can carry other callback types; only
                        // WelcomePackCountDown ones change this state.
                        when (callback) {
                            is TimerCallBack.WelcomePackCountDown.TimeRemaining -> {
                                // timeRemaining holds the formatted text, not the raw seconds.
                                val formattedTime = formatDurationHms(callback.timeInSeconds)
                                Log.d(TAG, "onTimerTick: time: $formattedTime")

                                state.value =
                                    WelcomePackTimerState(
                                        status = TimerStatus.RUNNING,
                                        timeRemaining = formattedTime,
                                    )
                            }

                            is TimerCallBack.WelcomePackCountDown.TimeUp -> {
                                Log.d(TAG, "onTimerExpired: timer has expired")

                                // Update state to show expired status
                                state.value =
                                    WelcomePackTimerState(
                                        status = TimerStatus.EXPIRED,
                                        timeRemaining = "",
                                    )

                                // The listener runs while the state is still EXPIRED. stopTimer
                                // then resets it to the default IDLE state and cancels this same
                                // job.
                                listener.onTimerExpired()

                                // Stop the timer and cancel job
                                stopTimer()
                            }

                            else -> {
                                // Ignore other callback types
                                Log.d(TAG, "startTimer: ignoring callback: $callback")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // CancellationException is also an Exception, so cancelling this job through
                    // stopTimer ends up here and resets the state again.
                    Log.e(TAG, "startTimer: error in timer observation")
                    // Reset state on timer error
                    state.value = WelcomePackTimerState()
                }
            }
    }
}
