/*
 * Sealed base for payment method states, with status values typed by PaymentStatus.
 */
package com.fendelor.data.state

import com.fendelor.data.data.annotations.PaymentStatus

sealed class PaymentMethodState(
    open val isPaymentProcessed: Boolean = false,
    @PaymentStatus open val paymentStatus: Int = 5
)
