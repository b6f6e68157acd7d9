package com.fendelor.payment.utils

import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.utilities.helper.TimerCallBack
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes QR timer callbacks, updating the remaining time and showing a toast when the QR code expires.
 */
internal suspend fun observeQrTimer(useCase: WelcomePackUseCase) {
    // Observe timer callbacks
    useCase.timerRunner.timerFlow.collectLatest { timerCallback ->
        when (timerCallback) {
            is TimerCallBack.QrCodeTimer.TimeRemaining -> {
                // collectLatest cancels unfinished handling of an older event when a newer one
                // arrives.
                useCase.updateState { it.copy(qrTimeRemaining = timerCallback.timeRemaining) }
            }

            is TimerCallBack.QrCodeTimer.TimeUp -> {
                // Only the bitmap is cleared; a running status poll is not cancelled here.
                useCase.updateState { it.copy(qrCodeBitmap = null) }
                useCase.onSideEffect(BaseSideEffect.ShowToast("QR code expired"))

            }

            else -> {}
        }
    }
}
