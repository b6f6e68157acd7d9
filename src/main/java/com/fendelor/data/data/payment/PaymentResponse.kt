/*
 * Pairs an order with its payment status, plus an optional transaction id or error.
 */
package com.fendelor.data.data.payment

data class PaymentResponse(
    val orderId: String,
    val status: PaymentStatus,
    val transactionId: String? = null,
    val error: String? = null
)
