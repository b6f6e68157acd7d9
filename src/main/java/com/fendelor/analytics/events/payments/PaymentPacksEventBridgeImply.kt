/*
 * Implements PaymentPacksEventBridge by forwarding coupon data to the inherited
 * trackMixpanelEvent.
 */
package com.fendelor.analytics.events.payments

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

class PaymentPacksEventBridgeImply(manager: AnalyticManager) :
    BaseAnalyticManager(manager), PaymentPacksEventBridge {

    /**
     * Sent as wallet_coupon_loaded; couponsAvailed becomes "true"/"false" text and couponList goes
     * through unchanged.
     */
    override fun trackWalletCouponLoaded(couponList: String, couponsAvailed: Boolean) {
        trackMixpanelEvent(
            "wallet_coupon_loaded",
            mapOf(
                "coupons_availed" to couponsAvailed.toString(),
                "coupon_list" to couponList
            )
        )
    }
}
