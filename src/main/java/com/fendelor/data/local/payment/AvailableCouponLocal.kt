/*
 * Holds one coupon's texts, code, id and applicability; every field defaults to empty or false.
 */
package com.fendelor.data.local.payment

data class AvailableCouponLocal(
    val couponTitle: String = "",
    val couponSubTitle: String = "",
    val couponCode: String = "",
    val couponId: String = "",
    val couponApplicable: Boolean = false,
    val couponMessage: String = "",
    val couponOfferPercentage: String = ""
)
