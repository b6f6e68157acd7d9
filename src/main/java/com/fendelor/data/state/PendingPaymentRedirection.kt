/*
 * Pairs a payment status code with its amount, kept as text.
 */
package com.fendelor.data.state

import com.fendelor.data.data.annotations.PaymentStatus

data class PendingPaymentRedirection(
    @PaymentStatus val paymentStatus: Int,
    val amount: String
)
