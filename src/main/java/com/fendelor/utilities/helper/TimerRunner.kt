/*
 * Runs timers chosen by a numeric id as coroutines on the main thread and reports them as events
 * on one shared flow. startTimer first cancels any timer with the same id, then picks the
 * behaviour by id: most count down one step per second with remaining-time, warning or time-up
 * events, id 3 counts up without end, and ids not listed start nothing. Running jobs are kept in
 * timerJobs and, for some ids, the latest second count in timerDurations; cancelTimer clears both,
 * and getcurrentTimerState re-emits the stored counts of ids 0 and 2. Ids 0, 2, 4, 7 and 10 read
 * the argument as milliseconds, while 6, 8, 9, 11, 12 and 13 use it directly as a count of
 * seconds.
 */
package com.fendelor.utilities.helper

import com.fendelor.utilities.Log
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class TimerRunner @Inject constructor() {

    /**
     * Uses the Main dispatcher, so every timer coroutine runs on the main thread, including the
     * cancelTimer calls it makes on itself.
     */
    internal val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * One job per id; an entry exists only while that timer is started and not yet cancelled.
     */
    internal val timerJobs = HashMap<Int, Job?>()
    /**
     * Written only by ids 0, 2, 3, 5, 7 and 10; it holds remaining seconds clamped at 0, or
     * elapsed seconds for id 3.
     */
    internal val timerDurations = ConcurrentHashMap<Int, Long>()
    /**
     * Has no replay or buffer, so emit waits for current collectors and an event sent with none is
     * dropped; a slow collector therefore delays the ticks that follow.
     */
    private val _timerEventFlow = MutableSharedFlow<Any>()
    val timerEventFlow: SharedFlow<Any> = _timerEventFlow


    fun startTimer(timerId: Int, milliSeconds: Long = -1L) {

        Log.d("TimerRunner", "startTimer: $timerId $milliSeconds")

        // Cancelling first means a restart replaces the running job instead of adding a second one
        // for the same id.
        cancelTimer(timerId)

        when (timerId) {
            2 -> {//Internet timer
                // Internet timer, with its first tick after one second; 5000 ms stores 4, 3, 2, 1,
                // 0 in timerDurations and emits InternetTimeOut at 0.
                timerJobs[2] = scope.launch {
                    var i = milliSeconds / 1000
                    if (!isActive) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        timerDurations[2] = if (i < 0) 0 else i
                        if (i == 0L) {
                            if (timerId == 2)
                                _timerEventFlow.emit(TimerCallBack.TimeOut.InternetTimeOut)
                            else
                                _timerEventFlow.emit(TimerCallBack.TimeOut.GeneralTimeOut)
                            // This cancels the running job and also removes the entry just stored,
                            // so isActive is false at the next check and the loop breaks.
                            cancelTimer(timerId)
                        }
                        if (!isActive) break
                        delay(1000)
                    }
                }
            }

            // Call timer: it emits the starting count at once, then one count per second. It adds
            // TwoMinutes, OneMinute and ThirtySeconds as the count reaches 120, 60 and 30, and
            // TimeUp at 0. For example, 125000 ms gives 125, 124 and so on, with TwoMinutes right
            // after RemainingTimer(120).
            0 -> {//Call timer
                // TimerStarted goes out from a coroutine outside timerJobs, so cancelTimer(0) does
                // not stop it.
                scope.launch {
                    _timerEventFlow.emit(TimerCallBack.CallTimer.TimerStarted)
                }
                timerJobs[0] = scope.launch {
                    var i = milliSeconds / 1000
                    if (!isActive) return@launch
                    _timerEventFlow.emit(TimerCallBack.CallTimer.RemainingTimer(i))
                    while (true) {
                        timerDurations[0] = if (i < 0) 0 else i
                        if (i == 120L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.TwoMinutes)
                        } else if (i == 60L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.OneMinute)
                        } else if (i == 30L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.ThirtySeconds)
                        } else if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.TimeUp)
                            // After this self-cancel the delay below throws, so no negative count
                            // is emitted.
                            cancelTimer(0)
                        }
                        delay(1000)
                        i--
                        if (!isActive) break
                        _timerEventFlow.emit(TimerCallBack.CallTimer.RemainingTimer(i))
                    }
                }
            }
            // Phone-call check: ignores milliSeconds and emits PhoneCallCheck every second with no
            // limit, storing the elapsed seconds; only cancelTimer(3) ends it.
            3 -> {//phone call check timer
                timerJobs[3] = scope.launch {
                    var i = 0L
                    if (!isActive) return@launch
                    delay(1000)
                    i++
                    _timerEventFlow.emit(TimerCallBack.PhoneCallCheck)
                    while (true) {
                        timerDurations[3] =
                            if (i < 0) 0 else i
                        if (!isActive) break
                        delay(1000)
                        i++
                        _timerEventFlow.emit(TimerCallBack.PhoneCallCheck)
                    }
                }
            }
            // The count is taken before launch; a 3000 ms argument emits OtpTimeRemaining 2, 1 and
            // 0 one second apart, then OtpTimeUp.
            4 -> {//Creator join check timer
                var i = milliSeconds / 1000
                Log.d("TimerRunner", "startCreatorJoinCheck: ")
                timerJobs[4] = scope.launch {
                    // An argument under 1000 ms divides to 0, so the job ends at once.
                    if (i == 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        _timerEventFlow.emit(TimerCallBack.RetryOtp.OtpTimeRemaining(i))
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.RetryOtp.OtpTimeUp)
                            cancelTimer(4)
                        }
                        if (i == 0L) break
                        delay(1000)
                    }
                }
            }
            // End-call timer: ignores milliSeconds and counts from 60, storing 59 down to 0.
            // EndCallTimeOut fires when the count passes below 0, which is 61 seconds after start.
            5 -> {//End call timer
                timerJobs[5] = scope.launch {
                    var i = 60L
                    if (!isActive) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == -1L) {
                            _timerEventFlow.emit(TimerCallBack.TimeOut.EndCallTimeOut)
                            cancelTimer(5)
                        }
                        timerDurations[5] = if (i < 0) 0 else i
                        if (!isActive) break
                        delay(1000)
                    }
                }
            }
            // Welcome-pack countdown, with the argument used as seconds; 3 emits TimeRemaining 2
            // and 1, then TimeUp followed by TimeRemaining(0), then stops.
            6 -> {//Welcome pack Count down timer
                var i = milliSeconds
                Log.d("TimerRunner", "startWelcomePackCountDown for $milliSeconds ")
                timerJobs[6] = scope.launch {
                    if (i == 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.WelcomePackCountDown.TimeUp)
                        }
                        _timerEventFlow.emit(
                            TimerCallBack.WelcomePackCountDown.TimeRemaining(
                                i
                            )
                        )
                        if (i == 0L) {
                            cancelTimer(6)
                            break
                        }
                        delay(1000)
                    }
                }
            }
            // Audio recorder timer: reports the clamped count each second and emits
            // AudioRecorderTimeOut one tick after reaching 0. For example, 2000 ms reports 1 and
            // 0, then times out at the third second.
            7 -> {//Audio recorder timer
                timerJobs[7] = scope.launch {
                    var i = milliSeconds / 1000
                    if (!isActive) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == -1L) {
                            _timerEventFlow.emit(TimerCallBack.AudioRecorderCallback.AudioRecorderTimeOut)
                            cancelTimer(7)
                        }
                        timerDurations[7] =
                            if (i < 0) 0 else i
                        _timerEventFlow.emit(
                            TimerCallBack.AudioRecorderCallback.AudioRecorderTimer(
                                if (i < 0) 0 else i
                            )
                        )
                        if (!isActive) break
                        delay(1000)
                    }
                }
            }

            // This guard returns after the cancelTimer(8) call above, so a non-positive value
            // stops a running countdown without starting a new one.
            8 -> {//Home offer Count down timer
                if (milliSeconds <= 0) {
                    Log.d("TimerRunner", "startTimer: duration is less than 1 milliseconds, ignoring")
                    return
                }
                var i = milliSeconds
                Log.d("TimerRunner", "startHomeOfferCountDown for $milliSeconds ")
                timerJobs[8] = scope.launch {
                    if (i == 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.HomeOfferCountDown.TimeUp)
                        }
                        _timerEventFlow.emit(TimerCallBack.HomeOfferCountDown.TimeRemaining(i))
                        if (i == 0L) {
                            cancelTimer(8)
                            break
                        }
                        delay(1000)
                    }
                }
            }

            // Same guard as id 8. At 0 this timer cancels itself before its last TimeRemaining(0)
            // emit, so, unlike id 8, that emit runs in an already cancelled job.
            9 -> {//Timed banner pack timer
                if (milliSeconds <= 0) {
                    Log.d("TimerRunner", "startTimer: duration is less than 1 milliseconds, ignoring")
                    return
                }
                var i = milliSeconds
                Log.d("TimerRunner", "startTimedBannerPackTimer for $milliSeconds ")
                timerJobs[9] = scope.launch {
                    if (i == 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.TimedBannerPack.TimeUp)
                            cancelTimer(9)
                        }
                        _timerEventFlow.emit(TimerCallBack.TimedBannerPack.TimeRemaining(i))
                        if (i == 0L) break
                        delay(1000)
                    }
                }
            }

            // Chat timer: the same sequence as the call timer, using ChatTimer events and with no
            // separate start event.
            10 ->{//Chat timer
                timerJobs[10] = scope.launch {
                    var i = milliSeconds / 1000
                    if (!isActive) return@launch
                    _timerEventFlow.emit(TimerCallBack.ChatTimer.RemainingTimer(i))
                    while (true) {
                        timerDurations[10] = if (i < 0) 0 else i
                        if (i == 120L) {
                            _timerEventFlow.emit(TimerCallBack.ChatTimer.TwoMinutes)
                        } else if (i == 60L) {
                            _timerEventFlow.emit(TimerCallBack.ChatTimer.OneMinute)
                        } else if (i == 30L) {
                            _timerEventFlow.emit(TimerCallBack.ChatTimer.ThirtySeconds)
                        } else if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.ChatTimer.TimeUp)
                            cancelTimer(10)
                        }
                        delay(1000)
                        i--
                        if (!isActive) break
                        _timerEventFlow.emit(TimerCallBack.ChatTimer.RemainingTimer(i))
                    }
                }
            }

            // Chat audio countdown, with the argument used as seconds; it emits TimeRemaining each
            // second down to 0, with TimeUp and the self-cancel just before the final
            // TimeRemaining(0).
            11 -> {//chat Audio recorder timer
                var i = milliSeconds
                Log.d("TimerRunner", "startTimedBannerPackTimer for $milliSeconds ")
                timerJobs[11] = scope.launch {
                    if (i == 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.ChatAudioRecorderTimer.TimeUp)
                            cancelTimer(11)
                        }
                        _timerEventFlow.emit(TimerCallBack.ChatAudioRecorderTimer.TimeRemaining(i))
                        if (i == 0L) break
                        delay(1000)
                    }
                }
            }
            // Sale banner countdown in seconds; unlike ids 6 and 11, negative values also start
            // nothing, because the check inside is <= 0.
            12 -> {//wallet screen banner deal end time
                var i = milliSeconds
                Log.d("TimerRunner", "startSaleTimer for $milliSeconds ")
                timerJobs[12] = scope.launch {
                    if (i <= 0L) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.WalletSaleBannerTimer.TimeUp)
                            cancelTimer(12)
                        }
                        _timerEventFlow.emit(TimerCallBack.WalletSaleBannerTimer.TimeRemaining(i))
                        if (i == 0L) break
                        delay(1000)
                    }
                }
            }

            // QR code countdown in seconds: at 0 only TimeUp is emitted, never TimeRemaining(0),
            // so 3 gives 2, 1, then TimeUp.
            13 -> { // QR code timer
                var i = milliSeconds
                Log.d("TimerRunner", "startQrCodeTimer for $milliSeconds seconds")
                timerJobs[13] = scope.launch {
                    if (i == 0L || !isActive) return@launch
                    delay(1000)
                    while (true) {
                        i--
                        if (i == 0L) {
                            _timerEventFlow.emit(TimerCallBack.QrCodeTimer.TimeUp)
                            cancelTimer(13)
                        } else {
                            _timerEventFlow.emit(TimerCallBack.QrCodeTimer.TimeRemaining(i))
                        }
                        if (i == 0L || !isActive) break
                        delay(1000)
                    }
                }
            }
        }
    }

    /**
     * Re-emits, in a new coroutine, an event for each stored count of ids 0 and 2. For the call
     * timer it sends the threshold or TimeUp event at 120, 60, 30 or 0, and otherwise
     * RemainingTimer. For id 2 it sends InternetTimeOut only when the count is 0. Counts for other
     * ids are skipped.
     */
    fun getcurrentTimerState() {
        scope.launch {
            // Iteration does not lock the map, so counts that running timers write meanwhile may
            // or may not be seen.
            timerDurations.forEach { (key, value) ->
                when (key) {
                    0 -> {
                        if (value == 120L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.TwoMinutes)
                        } else if (value == 60L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.OneMinute)
                        } else if (value == 30L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.ThirtySeconds)
                        } else if (value == 0L) {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.TimeUp)
                        } else {
                            _timerEventFlow.emit(TimerCallBack.CallTimer.RemainingTimer(value))
                        }
                    }

                    2 -> {
                        if (value == 0L) _timerEventFlow.emit(TimerCallBack.TimeOut.InternetTimeOut)
                    }
                }
            }
        }
    }

    /**
     * Cancellation is cooperative: a job stops at its next suspension or isActive check, not
     * inside this call. Ids that were never started are ignored.
     */
    fun cancelTimer(timerId: Int) {
        if (timerJobs.containsKey(timerId)) {
            timerJobs[timerId]?.cancel()
            timerJobs[timerId] = null
            timerJobs.remove(timerId)
        }
        // Removing the count keeps getcurrentTimerState from replaying a cancelled timer.
        if (timerDurations.containsKey(timerId)) timerDurations.remove(timerId)
    }

    companion object
}
