/*
 * Turns each timer event into call actions. Phone-call checks keep a streak count in the manager's
 * callStateCode, timer milestones become UI triggers, and time-up fetches the call status to
 * either extend the call or end it. End-call work is launched on the manager's scope rather than
 * awaited.
 */
package com.fendelor.agoraaudiocall.manager.impl

import android.media.AudioManager
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerCallBack
import kotlinx.coroutines.launch

internal class TimerCallbackHandler(private val manager: CreatorCallManagerImpl) {
    suspend operator fun invoke(timerCallBack: TimerCallBack) {
        when (timerCallBack) {
            is TimerCallBack.PhoneCallCheck -> {
                // another call holding the audio mode for three consecutive checks ends this call
                val audioFocusManager = manager.audioFocusManager
                Log.d(
                    "CreatorCallManagerImpl",
                    "startCheckForOtherCalls: ${audioFocusManager.getAudioMode()}"
                )
                // Example: modes IN_CALL, IN_CALL, NORMAL give counts 1, 2, 0, so three IN_CALL or
                // IN_COMMUNICATION checks in a row are needed to reach 3. Any other mode leaves
                // the count unchanged.
                when (audioFocusManager.getAudioMode()) {
                    AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION -> {
                        manager.callStateCode += 1
                        if (manager.callStateCode >= 3) {
                            manager.stopRinging()
                            manager.triggerEvent(CallTrigger.Common.GotoRatingScreen("MIC_ACCESS_REVOKED"))
                            Log.d("CreatorCallManagerImpl", "stoptimer: 2")
                            manager.timerRunner.cancelTimer(3)
                        } else {
                            // Below the threshold the mode is forced back to normal; if
                            // audioManager is null nothing changes, but the count has still risen.
                            audioFocusManager.audioManager?.mode = AudioManager.MODE_NORMAL
                        }
                    }

                    AudioManager.MODE_NORMAL -> {
                        // A normal mode resets the streak and cancels timer 3, the same timer the
                        // threshold branch cancels.
                        manager.callStateCode = 0
                        Log.d("CreatorCallManagerImpl", "stoptimer: 0")
                        manager.timerRunner.cancelTimer(3)
                    }
                }
            }

            is TimerCallBack.TimeOut.EndCallTimeOut -> {
                // An end-call timeout only stops ringing; it neither navigates nor ends the call
                // here.
                manager.stopRinging()
            }

            is TimerCallBack.CallTimer -> {
                // CallTimer subtypes not listed below are ignored.
                when (timerCallBack) {
                    is TimerCallBack.CallTimer.RemainingTimer -> {
                        manager.updateCallState(
                            CallNavigationComposable(
                                timerCallBack, 0
                            )
                        )
                    }

                    is TimerCallBack.CallTimer.TimeUp -> {
                        val repository = manager.genericUseCase
                        val oldCallId = manager.callState.value.callId
                        val callStatus = repository.getCallStatus(oldCallId)
                        callStatus.onSuccess {
                            // A successful but null status neither extends nor ends the call.
                            if (it != null) {
                                if (it.timer != 0L) {
                                    // A non-zero timer extends the call. For example, timer 120000
                                    // at time T calls startTimer(0, 120000), sets the notification
                                    // deadline to T + 120000 ms and hides the low-balance alert.
                                    manager.timerRunner.startTimer(0, it.timer)
                                    val deadlineInMillis =
                                        System.currentTimeMillis() + it.timer

                                    manager.updateCallNotification(deadlineInMillis)
                                    manager.triggerEvent(CallTrigger.Common.HideLowBalanceAlert)
                                } else {
                                    // End call with endcall api
                                    manager.scope.launch {
                                        TimeUpEndCallJob(manager).invoke()
                                    }
                                }
                            }
                        }
                        callStatus.onFailure {
                            manager.scope.launch {
                                // A failed status request also hands off to the manager's error
                                // path on its own coroutine.
                                manager.timeUpEndCallErrorCase()
                            }
                        }
                        // Playback stops after every TimeUp, whatever the status result.
                        manager.mediaPlayerManager.stopPlayback()
                    }

                    is TimerCallBack.CallTimer.TimerStarted -> {
                        manager.triggerEvent(CallTrigger.CallTimer.TimerStarted)
                    }

                    is TimerCallBack.CallTimer.TwoMinutes -> {
                        manager.triggerEvent(CallTrigger.CallTimer.TwoMinutes)
                    }

                    is TimerCallBack.CallTimer.OneMinute -> {
                        manager.triggerEvent(CallTrigger.CallTimer.OneMinute)
                    }

                    is TimerCallBack.CallTimer.ThirtySeconds -> {
                        manager.triggerEvent(CallTrigger.CallTimer.ThirtySeconds)
                        // Of the milestones, only the thirty-second warning also vibrates.
                        manager.hapticManager.vibrate(2)
                    }
                }
            }
            else -> Unit
        }
    }
}
