package com.fendelor.payment.wallet

import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

/**
 * Captures the click logic of the "Share QR" button.
 */
internal class PaymentMethodShareQrClick(
    private val viewModel: UserPaymentMethodsViewModel
) : Function0<Unit> {

    override fun invoke() {
        val s  = viewModel.state
        val sc = s.value.skuCode
        val sx = viewModel.getSource()
        val a1 = s.value.newPaymentState.amountBeforeTax
        val a2 = s.value.newPaymentState.amountAfterTax
        val a3 = s.value.newPaymentState.amountAfterTax
        // Tracking always fires, even when there is no QR image to share.
        viewModel.trackPaymentMethodAction("share_qr", sc, sx, a1, a2, a3)
        // Navigation to share happens only when a QR bitmap is present; otherwise the click does
        // nothing further.
        s.value.newPaymentState.qrCodeImageBitmap?.let {
            viewModel.postSideEffect(PaymentSideEffect.NavigateToShare(it))
        }
    }
}
