/*
 * Builds parameter maps for the add-UPI screen and for recharge outcomes and forwards them to the
 * BaseAnalyticManager helpers: screen events go via trackMixpanelEvent and recharge results via
 * trackAppsFlyerEvent. Pre-tax and post-tax amounts are mapped onto the shared pack cost keys.
 * Each screen event also carries the wallet balance, read from RuntimeConstants at call time. No
 * state is kept between calls.
 */
package com.fendelor.analytics.events.payments

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class AddUpiEventBridgeImply(private val analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager),
    AddUpiEventBridge {

    override fun trackAddUpiImpression(
        skuCode: String,
        source: String,
        amountBeforeTax: String,
        amountAfterTax: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        talkTimeCredited: String?
    ) {
        // amountAfterTax fills both pack_discounted_cost and pack_checkout_cost. A null
        // talkTimeCredited falls back to the pre-tax amount, so null with an amountBeforeTax of
        // "100" sends talk_time_credited "100".
        val params = mapOf(
            "sku_code" to skuCode,
            "page_source" to source,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to amountBeforeTax,
            "pack_discounted_cost" to amountAfterTax,
            "pack_checkout_cost" to amountAfterTax,
            "talk_time_credited" to (talkTimeCredited ?: amountBeforeTax),
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString()
        )
        trackMixpanelEvent("add_upi_screen_impression", params)
    }

    override fun trackSavedUpiFetched(skuCode: String, analyticsSource: String) {
        val params = mapOf(
            "sku_code" to skuCode,
            "page_source" to analyticsSource,
            "wallet_balance" to RuntimeConstants.userWalletBalance
        )
        trackMixpanelEvent("saved_upi_fetched", params)
    }

    override fun trackRechargeDone(amountPaid: String) {
        // Builds the same recharge event as the card bridge: amountPaid goes to both
        // payable_amount and af_revenue, and the currency is fixed to "INR".
        val params = mapOf(
            "payable_amount" to amountPaid,
            "af_revenue" to amountPaid,
            "af_currency" to "INR"
        )
        trackAppsFlyerEvent("recharge_done", params)
    }

    override fun trackNonSpecialRechargeSuccess() {
        trackAppsFlyerEvent("non_special_recharge_successful")
    }

    override fun trackAddUpiAction(
        action: String,
        skuCode: String,
        source: String,
        amountBeforeTax: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        backPressOnJuspay: Boolean,
        amountAfterTax: String,
        talkTimeCredited: String?,
        extractUpiExtension: String
    ) {
        // Uses the same cost and talk-time mapping as the impression, plus the action name, the
        // back-press flag as "true" or "false", and the UPI extension string passed through as
        // given.
        val params = mapOf(
            "action" to action,
            "sku_code" to skuCode,
            "page_source" to source,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to amountBeforeTax,
            "pack_discounted_cost" to amountAfterTax,
            "pack_checkout_cost" to amountAfterTax,
            "talk_time_credited" to (talkTimeCredited ?: amountBeforeTax),
            "back_press_on_juspay" to backPressOnJuspay.toString(),
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString(),
            "upi_extension" to extractUpiExtension
        )
        trackMixpanelEvent("add_upi_screen_action", params)
    }
}
