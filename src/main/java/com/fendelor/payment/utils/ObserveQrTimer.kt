package com.fendelor.payment.utils

import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.helper.TimerCallBack
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes QR timer callbacks, updating the remaining time and showing a toast when the QR code expires.
 */
internal suspend fun observeQrTimer(useCase: WelcomePackUseCase) {
    // Observe timer callbacks
    useCase.timerRunner.timerEventFlow.collectLatest { timerCallback ->
        when (timerCallback) {
            is TimerCallBack.QrCodeTimer.TimeRemaining -> {
                // collectLatest cancels unfinished handling of an older event when a newer one
                // arrives.
                useCase.updateState { copy(qrTimerRemainingSeconds = formatDurationHms(timerCallback.timeInSeconds)) }
            }

            is TimerCallBack.QrCodeTimer.TimeUp -> {
                // The bitmap is cleared and expiry flagged; a running status poll is not cancelled here.
                useCase.updateState { copy(qrCodeBitMap = null, qrTimerExpired = true) }
                useCase.onSideEffect(BaseSideEffect.ShowToast("QR code expired"))

            }

            else -> {}
        }
    }
}
