/*
 * Reducers that copy the result of a payment initialization into a nested payment sub-state, one
 * for the abandoned-pack screen and one for the full-screen welcome pack. Both copy the outer
 * state and its nested payment state, so only the listed payment fields change and everything else
 * is carried over.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.payment.abandoned.AbandonedPackUiState

/**
 * Reducer for UPI/QR payment initialization updates in Abandoned Pack UI.
 */
class PaymentUpdateReducer(
    private val sessionOrderId: String,
    private val paymentBillingUrl: String,
    private val paymentStatus: String,
    private val paymentInitResponse: PaymentInitResponse,
    private val selectedMethod: String?
) : (AbandonedPackUiState) -> AbandonedPackUiState {
    override fun invoke(state: AbandonedPackUiState): AbandonedPackUiState {
        // Nullable response fields get defaults: a null app list becomes empty and null flags
        // become false, so these three fields are never null in the resulting state.
        return state.copy(
            newAbandonPaymentState = state.newAbandonPaymentState.copy(
                sessionOrderId = sessionOrderId,
                paymentBillingUrl = paymentBillingUrl,
                paymentStatus = paymentStatus,
                sourceUpiAppsList = paymentInitResponse.enabledUpiApps ?: emptyList(),
                isUpiCollectDisabled = paymentInitResponse.isUpiCollectDisabled ?: false,
                isQREnabled = paymentInitResponse.isQrEnabled ?: false,
                paymentButtonState = selectedMethod
            )
        )
    }
}


class PaymentUpdateReducer2(
    private val sessionOrderId: String,
    private val paymentBillingUrl: String,
    private val paymentStatus: String,
    private val paymentInitResponse2: PaymentInitResponse,
    private val selectedMethod: String?
) : (FullScreenWelcomePackViewModel.State) -> FullScreenWelcomePackViewModel.State {
    override fun invoke(state: FullScreenWelcomePackViewModel.State): FullScreenWelcomePackViewModel.State {
        // Unlike the abandoned-pack variant, this also sets loadingState to 1 and resets
        // qrCodeBitMap to null, so a QR image from an earlier session does not carry over.
        return state.copy(
            loadingState = 1,
            newPaymentState = state.newPaymentState.copy(
                sessionOrderId = sessionOrderId,
                paymentBillingUrl = paymentBillingUrl,
                paymentStatus = paymentStatus,
                sourceUpiAppsList = paymentInitResponse2.enabledUpiApps ?: emptyList(),
                isUpiCollectDisabled = paymentInitResponse2.isUpiCollectDisabled ?: false,
                isQREnabled = paymentInitResponse2.isQrEnabled ?: false,
                qrCodeBitMap = null,
                paymentButtonState = selectedMethod
            )
        )
    }
}
