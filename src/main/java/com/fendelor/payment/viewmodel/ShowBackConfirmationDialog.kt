/*
 * Handles a back press on the payment screen: unless the payment status is 2, it clears the
 * back-confirmation flag and sends two analytics events built from the current UI state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge
import com.fendelor.utilities.Log

/**
 * Show back confirmation dialog
 * 
 * IMPORTANT: Only dismisses if payment is NOT in progress (paymentStatus != 2).
 * If payment is in progress, back press should be ignored.
 */
internal fun UserPaymentMethodsViewModel.showBackConfirmationDialog() {
    // Don't allow back if payment is in progress
    if (uiState.value.newPaymentState.paymentStatus == 2) {
        // Status 2 returns here, before any state change or tracking, so no back event is sent.
        Log.info("UserPaymentMethodsVM", "showBackConfirmationDialog: payment in progress, ignoring back press")
        return
    }
    
    updateState { it.copy(showBackConfirmation = false) }
    
    val currentSource = getSource()
    // When upiId is null, options falls back to analyticsSource; couponApplied is an empty string
    // when no coupon is applied.
    PaymentMethodsEventBridge.trackPaymentMethodsWithDefaults(
        viewModel = this,
        eventName = "back",
        page = currentSource,
        skuCode = uiState.value.skuCode,
        section = uiState.value.newPaymentState.analyticsSource,
        method = uiState.value.newPaymentState.methodName,
        options = uiState.value.newPaymentState.upiId ?: uiState.value.newPaymentState.analyticsSource,
        state = "",
        saleEnabled = uiState.value.saleEnabled,
        packOfferEnabled = uiState.value.packSaleEnabled,
        couponApplied = uiState.value.appliedCouponData?.couponCode ?: "",
        isFirstTimeCoinLimitReached = !uiState.value.appliedCouponData?.couponCode.isNullOrEmpty(),
        isReturnReferral = false
    )
    
    // The second event reports a switch from analyticsSource to methodName on the same page as the
    // back event.
    trackPaymentMethodSwitch(
        paymentPage = getSource(),
        flowSku = uiState.value.skuCode,
        from = uiState.value.newPaymentState.analyticsSource,
        to = uiState.value.newPaymentState.methodName,
        options = uiState.value.newPaymentState.upiId ?: uiState.value.newPaymentState.analyticsSource
    )
}
