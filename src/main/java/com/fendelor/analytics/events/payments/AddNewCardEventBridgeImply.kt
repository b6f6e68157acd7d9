/*
 * Turns add-card screen events and recharge outcomes into flat string-keyed parameter maps and
 * hands them to the tracking helpers inherited from BaseAnalyticManager, which receives the same
 * AnalyticManager given to the constructor. Screen events go through trackMixpanelEvent and
 * recharge results through trackAppsFlyerEvent. The class keeps no state of its own, so its
 * methods can be called in any order.
 */
package com.fendelor.analytics.events.payments

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class AddNewCardEventBridgeImply(private val analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager), AddNewCardEventBridge {

    override fun trackAddCardImpression(
        screenSkuCode: String,
        screenAnalyticsSource: String,
        packActualCost: String,
        packCheckoutCost: String,
        packDiscountedCost: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        talkTimeCredited: String
    ) {
        // Booleans are sent as their toString() text, so an isSaleOn of true arrives as "true".
        // The three cost strings pass through unchanged, with no parsing or formatting.
        val params = mapOf(
            "sku_code" to screenSkuCode,
            "page_source" to screenAnalyticsSource,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to talkTimeCredited,
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString()
        )
        trackMixpanelEvent("add_card_screen_impression", params)
    }

    override fun trackRechargeDone(amountPaid: String) {
        // amountPaid fills both payable_amount and af_revenue, and the currency is always "INR"
        // whatever the amount. For example, "199" gives payable_amount "199", af_revenue "199" and
        // af_currency "INR".
        val params = mapOf(
            "payable_amount" to amountPaid,
            "af_revenue" to amountPaid,
            "af_currency" to "INR"
        )
        trackAppsFlyerEvent("recharge_done", params)
    }

    override fun trackNonSpecialRechargeSuccess() {
        // Sent with only the event name and no parameter map.
        trackAppsFlyerEvent("non_special_recharge_successful")
    }

    override fun trackAddCardAction(
        action: String,
        screenSkuCode: String,
        screenAnalyticsSource: String,
        packActualCost: String,
        packCheckoutCost: String,
        packDiscountedCost: String,
        talkTimeCredited: String,
        cardType: String,
        cardBank: String,
        saveCardStatus: Boolean,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        backPressOnJuspay: Boolean
    ) {
        // Unlike the impression, this map adds wallet_balance, read from RuntimeConstants when the
        // method runs, so it reports the balance at the moment of the action.
        val params = mapOf(
            "action" to action,
            "page_source" to screenAnalyticsSource,
            "sku_code" to screenSkuCode,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to talkTimeCredited,
            "card_type" to cardType,
            "card_bank" to cardBank,
            "save_card_status" to saveCardStatus.toString(),
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString(),
            "back_press_on_juspay" to backPressOnJuspay.toString()
        )
        trackMixpanelEvent("add_card_screen_action", params)
    }
}
