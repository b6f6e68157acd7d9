package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Tracks the coupon CTA event for the given state.
 */
internal class PaymentMethodCouponCta(
    private val viewModel: UserPaymentMethodsViewModel,
    private val state: UserPaymentMethodsViewModel.UserPaymentMethodsState
) : suspend (CoroutineScope) -> Unit {
    /**
     * State fields come from the snapshot passed at construction; only source is read live.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val sc = state.skuCode
        val sx = viewModel.getSource()
        // With no applied coupon, an empty code is tracked.
        val cc = state.appliedCouponData?.couponCode ?: ""
        val a1 = state.newPaymentState.amountBeforeTax
        val a2 = state.newPaymentState.amountAfterTax
        val a3 = state.newPaymentState.amountAfterTax
        viewModel.trackPaymentMethodCta(sc, sx, cc, a1, a2, a3)
    }
}
