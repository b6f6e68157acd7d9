/*
 * Sends the coupon screen's seen and action events through the inherited trackMixpanelEvent,
 * building each parameter map inline. The constructor argument goes only to BaseAnalyticManager,
 * because no property is declared here.
 */
package com.fendelor.analytics.events.payments

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class AvailableCouponEventBridgeImply(analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager),
    AvailableCouponEventBridge {


    override fun trackCouponScreenAction(
        skuCode: String,
        pageSource: String,
        action: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        // The action map carries the same keys as the seen event plus action. wallet_balance is
        // read from RuntimeConstants on each call, not captured at construction.
        trackMixpanelEvent(
            "recharge_coupons_screen_action",
            mapOf(
                "sku_code" to skuCode,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "page_source" to pageSource,
                "action" to action,
                "pack_actual_cost" to packActualCost,
                "pack_discounted_cost" to packDiscountedCost,
                "pack_checkout_cost" to packCheckoutCost
            )
        )
    }

    override fun trackCouponScreenSeen(
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        // The cost strings pass through untouched, so the event reports whatever formatting the
        // caller used.
        trackMixpanelEvent(
            "recharge_coupons_screen_seen",
            mapOf(
                "sku_code" to skuCode,
                "page_source" to pageSource,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "pack_actual_cost" to packActualCost,
                "pack_discounted_cost" to packDiscountedCost,
                "pack_checkout_cost" to packCheckoutCost
            )
        )
    }

}
