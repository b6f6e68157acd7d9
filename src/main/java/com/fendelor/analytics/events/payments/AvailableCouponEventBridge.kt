/*
 * Declares two coupon-screen tracking calls, one for a user action and one for the screen being
 * seen, each taking the SKU, the page source and three pack costs as strings.
 */
package com.fendelor.analytics.events.payments

interface AvailableCouponEventBridge {
    fun trackCouponScreenAction(
        skuCode: String,
        pageSource: String,
        action: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    )
    fun trackCouponScreenSeen(
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    )
}
