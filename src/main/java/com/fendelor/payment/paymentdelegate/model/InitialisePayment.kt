/*
 * Immutable input for starting a payment; callId and couponId may be null.
 */
package com.fendelor.payment.paymentdelegate.model

data class InitialisePayment(
    val skuCode: String,
    val source: String,
    val callId: Long?,
    val saleEnabled: Boolean,
    val couponId: String?
)
