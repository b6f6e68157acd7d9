/*
 * Handles a tap on Share QR: it logs a share_qr analytics action with sku, page source and
 * amounts, then asks the screen to open sharing for the QR bitmap.
 */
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
        val state = viewModel.state
        val skuCode = state.value.skuCode
        val pageSource = viewModel.getSource()
        val packActualCost = state.value.newPaymentState.amountBeforeTax
        val packDiscountedCost = state.value.newPaymentState.amountAfterTax
        // Discounted and checkout cost are both amountAfterTax.
        val packCheckoutCost = state.value.newPaymentState.amountAfterTax
        viewModel.trackPaymentMethodAction("share_qr", skuCode, pageSource, packActualCost, packDiscountedCost, packCheckoutCost)
        // The action is tracked even without a bitmap, but navigation is posted only when one
        // exists.
        state.value.newPaymentState.qrCodeImageBitmap?.let {
            viewModel.postSideEffect(PaymentSideEffect.NavigateToShare(it))
        }
    }
}
