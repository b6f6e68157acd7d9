/*
 * Turns a timer tick, held as the TimerCallBack SAG, into a formatted countdown in one of five
 * states chosen by selector. Each branch narrows SAG to the tick subtype it expects, so pairing a
 * selector with the wrong callback throws ClassCastException. Selectors 0 and 4 and the else
 * branch format QR timers with formatDurationHourMinSec. Selectors 1 and 2 feed chat recording and
 * chat time, and selector 3 feeds audio verification.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.chat.viewmodel.State
import com.fendelor.data.state.call.UserCallState
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.utils.WelcomePackUseCase
import com.fendelor.utilities.extension.formatDurationHourMinSec
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import com.fendelor.utilities.extension.formatSecondsOnly
import com.fendelor.utilities.helper.TimerCallBack

class TimerStateReducers(
    private val SAG: TimerCallBack,
    private val selector: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        return when (selector) {
            0 -> {
                val state = p0 as UserCallState
                state.copy(
                    newCallPayment = state.newCallPayment.copy(
                        timer = formatDurationHourMinSec((SAG as TimerCallBack.QrCodeTimer.TimeRemaining).timeInSeconds)
                    )
                )
            }

            1 -> {
                val state = p0 as State
                val chatTimerCallBack = SAG as TimerCallBack.ChatAudioRecorderTimer.TimeRemaining
                // Counts down from 61 seconds. A tick of 45 gives 16, and a tick of 70 gives -9,
                // which the clamp raises to 0. timeInMills keeps the raw elapsed value.
                var timeRemaining = 61 - chatTimerCallBack.timeInSeconds

                // Ensure the value does not go below 0
                if (timeRemaining < 0) timeRemaining = 0
                state.copy(
                    recordingData = state.recordingData.copy(
                        timeInMills = chatTimerCallBack.timeInSeconds,
                        timeFormatted = formatSecondsOnly( timeRemaining)
                    )
                )
            }

            // Above 3600 remaining seconds the label is the fixed "1hr+": 3601 shows "1hr+", while
            // 3600 is still formatted. The description always uses the formatted value and ends
            // with the receiver's name.
            2 -> {
                val state = p0 as State
                val chatTimerCallBack = SAG as TimerCallBack.ChatTimer.RemainingTimer
                val availTimeInSeconds = chatTimerCallBack.remainingTimeInSeconds
                state.copy(
                    timerLevelData = state.timerLevelData.copy(
                        levelPriceDecPrice = if (availTimeInSeconds > 3600) "1hr+" else formatMinutesColonSeconds(availTimeInSeconds),
                        timer = availTimeInSeconds,
                        exclusiveChatDescPrice = "Exclusive chat ends in " + formatMinutesColonSeconds(
                            (SAG as TimerCallBack.ChatTimer.RemainingTimer).remainingTimeInSeconds
                        ) + ". Recharge to keep talking to " + state.receiverUserData.name
                    )
                )
            }

            3 -> {
                val state = p0 as AudioVerificationViewModel.State
                // Remaining time is 120 minus the elapsed seconds, so 30 elapsed gives 90. It is
                // stored both raw and formatted.
                val timeRemaining =
                    120 - (SAG as TimerCallBack.AudioRecorderCallback.AudioRecorderTimer).timeInSeconds

                state.copy(
                    formattedTime = formatMinutesColonSeconds(timeRemaining),
                    remainingTime = timeRemaining
                )
            }

            // Uses the same QR formatting as selector 0 but writes to AbandonedPackUiState. Every
            // other selector targets WelcomePackPaymentState.
            4 -> {
                val chatTimerCallBack =
                    SAG as TimerCallBack.QrCodeTimer.TimeRemaining
                val state = p0 as AbandonedPackUiState
                state.copy(
                    newAbandonPaymentState = state.newAbandonPaymentState.copy(
                        timer = formatDurationHourMinSec(chatTimerCallBack.timeInSeconds)
                    )
                )
            }


            else -> {
                val chatTimerCallBack = SAG as TimerCallBack.QrCodeTimer.TimeRemaining
                val state = p0 as WelcomePackUseCase.WelcomePackPaymentState
                state.copy(
                    timer = formatDurationHourMinSec(chatTimerCallBack.timeInSeconds)
                )
            }
        }
    }

    }
