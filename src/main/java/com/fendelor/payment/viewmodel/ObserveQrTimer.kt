/*
 * Reacts to QR timer events. Each remaining-time tick goes into view state, and on timeout it
 * tears down the polling job and QR state started by the gateway callback handler.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerCallBack
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeQrTimer(viewModel: UserPaymentMethodsViewModel) {
    // collectLatest cancels handling of a previous event if a new one arrives before it finishes.
    viewModel.timerRunner.timerEventFlow.collectLatest { timerEvent ->
        when (timerEvent) {
            is TimerCallBack.QrCodeTimer.TimeRemaining -> viewModel.updateState { copy(qrCodeTimerCallBack = timerEvent) }
            is TimerCallBack.QrCodeTimer.TimeUp -> {
                Log.d("UserPaymentMethodsVM", "QR Timer expired - stopping polling and dismissing dialog")
                viewModel.timerJob?.cancel()
                // Nulling the reference makes a later timerJob?.cancel() in the QR callback a
                // no-op.
                viewModel.timerJob = null
                viewModel.updateState { copy(showQrCodeDialog = false, qrCodeData = null, qrCodeTimerCallBack = null) }
                // This uses the same id 13 passed to startTimer when the QR data arrived.
                viewModel.timerRunner.cancelTimer(13)
                viewModel.postSideEffect2(PaymentSideEffect.ShowToastSideEffect("QR code expired"))
            }
            else -> Unit
        }
    }
}
