/*
 * One-time chat events: show a toast message, or open payment with a SKU code, analytics source
 * and navigate-back target.
 */
package com.fendelor.data.sideEffect

sealed interface ChatViewModelSideEffect : BaseSideEffect {

    data class ShowToast(val message : String) : ChatViewModelSideEffect

    data class NavigateToPaymentScreen(
        val skuCode : String,
        val analyticsSource : String,
        val navigateBackTo : String
    ) : ChatViewModelSideEffect

}
