package com.fendelor.payment.viewmodel

/** The status screen's state: it only waits to return. */
enum class PaymentStatusState { IDLE }

sealed interface PaymentStatusSideEffect {
    /** Leave the status screen for [navigateBackTo], reporting [paymentStatus] (0 success, 1 failed, 2 pending). */
    data class NavigateBack(val navigateBackTo: String, val skuCode: String, val paymentStatus: Int) : PaymentStatusSideEffect

    data object DismissStatusScreen : PaymentStatusSideEffect
}
