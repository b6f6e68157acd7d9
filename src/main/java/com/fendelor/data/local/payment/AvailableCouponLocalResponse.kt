/*
 * Wraps a list of coupons, empty unless one is given.
 */
package com.fendelor.data.local.payment

data class AvailableCouponLocalResponse(
    val couponList: List<AvailableCouponLocal> = emptyList()
)
