/*
 * Sends the payment method CTA analytics event from a coroutine, reading sku, coupon and amounts
 * from the state given at construction and the page source from the ViewModel.
 */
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
    override suspend fun invoke(scope: CoroutineScope) {
        val skuCode = state.skuCode
        val pageSource = viewModel.getSource()
        // With no applied coupon data or a null code, an empty code is sent instead of null.
        val couponCode = state.appliedCouponData?.couponCode ?: ""
        val packActualCost = state.newPaymentState.amountBeforeTax
        // Discounted and checkout cost both take amountAfterTax, so the event reports those two as
        // equal.
        val packDiscountedCost = state.newPaymentState.amountAfterTax
        val packCheckoutCost = state.newPaymentState.amountAfterTax
        viewModel.trackPaymentMethodCta(skuCode, pageSource, couponCode, packActualCost, packDiscountedCost, packCheckoutCost)
    }
}
