/*
 * Handles one QR-code timer event for UserCallViewModel. Remaining-time ticks are folded into
 * state through TimerStateReducers. Time-up dismisses the QR dialogue and posts an expiry toast,
 * and any other timer event is ignored.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.helper.TimerCallBack

internal class QrTimerEventCollector(
    private val viewModel: UserCallViewModel
) : suspend (TimerCallBack) -> Unit {

    override suspend fun invoke(timerEvent: TimerCallBack) {
        when (timerEvent) {
            is TimerCallBack.QrCodeTimer.TimeRemaining -> {
                viewModel.updateState(TimerStateReducers(timerEvent, 0))
            }
            is TimerCallBack.QrCodeTimer.TimeUp -> {
                viewModel.dismissQrCodeDialogue()
                viewModel.postSideEffect2(
                    PaymentSideEffect.ShowToastSideEffect("QR code expired")
                )
            }
            else -> {}
        }
    }
}
