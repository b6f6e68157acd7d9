/*
 * Declares the single callback for reporting wallet coupon loading.
 */
package com.fendelor.analytics.events.payments

interface PaymentPacksEventBridge {
    fun trackWalletCouponLoaded(couponList: String, couponsAvailed: Boolean)
}
