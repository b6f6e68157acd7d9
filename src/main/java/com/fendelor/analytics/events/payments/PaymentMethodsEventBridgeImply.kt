/*
 * Turns payment-screen interactions into analytics events: each override builds a map of string
 * keys from its arguments and hands it, with a fixed event name, to the inherited
 * trackMixpanelEvent or trackAppsFlyerEvent. The class keeps no state of its own; the QR-code and
 * coupon-popup events also copy in the shared EventRuntime.pendingSource and
 * RuntimeConstants.userWalletBalance at call time. Two methods report under the same event name,
 * told apart by their "action" value. Calls are independent and need no particular order.
 */
package com.fendelor.analytics.events.payments

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class PaymentMethodsEventBridgeImply(manager: AnalyticManager) : BaseAnalyticManager(manager), PaymentMethodsEventBridge {
    override fun trackPaymentMethodsScreen(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String?,
        optionType: String,
        optionName: String,
        cardType: String,
        cardBrand: String,
        cardIssuer: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        couponCode: String,
        isCouponApplied: Boolean,
        upiAppName: String?,
        backPressOnJuspay: Boolean
    ) {
        // Built mutable so the branches below can add keys. Booleans are sent as "true"/"false"
        // text, and a null talkTimeCredited falls back to packActualCost, so null with cost "99"
        // logs talk_time_credited "99".
        val commonParams = mutableMapOf<String, String>("action" to action,"page_source" to pageSource,"sku_code" to skuCode ,"pack_actual_cost" to packActualCost,"pack_checkout_cost" to packCheckoutCost ,"talk_time_credited" to (talkTimeCredited ?: packActualCost),"option_type" to optionType ,"is_sale_on" to isSaleOn.toString(),"pack_on_sale" to packOnSale.toString(),"coupon_code" to couponCode,"is_coupon_applied" to isCouponApplied.toString())

        // Card keys are added only for option type exactly "card" with a non-empty card type;
        // brand and issuer then go in even when empty, with the issuer under the key "card_bank".
        if (optionType == "card"&& cardType.isNotEmpty()) {
            commonParams["card_type"] = cardType
            commonParams["card_brand"] = cardBrand
            commonParams["card_bank"] = cardIssuer
            // option_name is only ever sent inside the card branch, so for other option types
            // optionName is ignored.
            if (optionName.isNotEmpty()) {
                commonParams["option_name"] = optionName
            }
        }

        // Needs both a non-null app name and option type "upi_app"; a name given with any other
        // option type is dropped.
        if (upiAppName != null && optionType == "upi_app") {
            commonParams["upi_app_name"] = upiAppName
        }

        // Added only when true on a "back" action, so when present its value is always "true" and
        // false is never logged.
        if (action == "back" && backPressOnJuspay) {
            commonParams["back_press_on_juspay"] = backPressOnJuspay.toString()
        }

        // trackPaymentMethodError uses this same event name; the action value is what separates
        // the two.
        trackMixpanelEvent("recharge_summary_screen_action", commonParams)
    }

    /**
     * Sends a fixed "apply_coupon" action; unlike trackPaymentMethodsScreen, isCouponApplied
     * arrives as text and is passed through unchanged.
     */
    override fun trackPaymentMethodError(couponCode: String, isCouponApplied: String, pageSource: String) {
        val params = mapOf<String, String>(
            "action" to "apply_coupon",
            "coupon_code" to couponCode,
            "is_coupon_applied" to isCouponApplied,
            "page_source" to pageSource
        )
        trackMixpanelEvent("recharge_summary_screen_action", params)
    }

    override fun trackPaymentMethodAction(
        action: String,
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        // source and wallet_balance are read from shared objects at call time, so the event
        // reflects whatever they hold when it fires.
        val params = mapOf(
            "action" to action,
            "sku_code" to skuCode,
            "page_source" to pageSource,
            "source" to EventRuntime.pendingSource,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to packCheckoutCost
        )
        trackMixpanelEvent("qr_code_popup_action", params)
    }

    override fun trackPaymentMethodCta(
        skuCode: String,
        pageSource: String,
        couponCode: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        // Same fields as the QR-code events plus coupon_code, with no action key, sent as
        // coupon_applied_popup_seen.
        val params = mapOf(
            "sku_code" to skuCode,
            "page_source" to pageSource, 
            "source" to EventRuntime.pendingSource,
            "coupon_code" to couponCode,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to packCheckoutCost
        )
        trackMixpanelEvent("coupon_applied_popup_seen", params)
    }

    override fun trackPaymentMethodSelect(gstDetails: String, action: String) {
        // trackPaymentMethodTap sends the matching seen event, which carries only gst_details.
        val params = mapOf<String, String>(
            "gst_details" to gstDetails,
            "action" to action
        )
        trackMixpanelEvent("tax_breakdown_popup_action", params)
    }

    override fun trackPaymentMethodOptionAction(
        analyticalSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String?,
        packOnSale: Boolean,
        isSaleOn: Boolean,
        couponsAvailed: Boolean
    ) {
        // Map for Mixpanel; talk_time_credited uses the same null fallback to packActualCost as
        // trackPaymentMethodsScreen.
        val params = mapOf<String, String>(
            "page_source" to analyticalSource,
            "sku_code" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to (talkTimeCredited ?: packActualCost),
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString(),
            "coupons_availed" to couponsAvailed.toString()
        )
        // Identical content kept as a separate map for AppsFlyer, so changing one tracker's fields
        // means editing both maps.
        val appsFlyerInfo = mapOf<String, String>(
            "page_source" to analyticalSource,
            "sku_code" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to (talkTimeCredited ?: packActualCost),
            "is_sale_on" to isSaleOn.toString(),
            "pack_on_sale" to packOnSale.toString(),
            "coupons_availed" to couponsAvailed.toString()
        )

        // Both trackers receive the same event name, Mixpanel first.
        trackMixpanelEvent("recharge_summary_screen_seens", params)
        trackAppsFlyerEvent("recharge_summary_screen_seens", appsFlyerInfo)
    }

    override fun trackRechargeDone(amountPaid: String) {
        // The paid amount is sent twice, as payable_amount and as AppsFlyer's af_revenue, with
        // currency fixed to "INR"; amountPaid is passed on as text without parsing.
        val eventdata: Map<String, String> = mapOf(
            "payable_amount" to amountPaid,
            "af_revenue" to amountPaid,
            "af_currency" to "INR"
        )
        trackAppsFlyerEvent("recharge_done", eventdata)
    }

    override fun trackNonSpecialRechargeSuccess() {
        // Sent with no parameters, using the single-argument form of trackAppsFlyerEvent.
        trackAppsFlyerEvent("non_special_recharge_successful")
    }

    override fun trackPaymentMethodTap(gstDetails: String) {
        val params = mapOf<String, String>(
            "gst_details" to gstDetails
        )
        trackMixpanelEvent("tax_breakdown_popup_seen", params)
    }

    override fun trackPaymentMethodView(
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        // Carries the same fields as trackPaymentMethodAction minus action, reported as
        // qr_code_popup_seen.
        val params = mapOf(
            "sku_code" to skuCode,
            "page_source" to pageSource, 
            "source" to EventRuntime.pendingSource,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to packCheckoutCost
        )
        trackMixpanelEvent("qr_code_popup_seen", params)
    }

    override fun trackPaymentMethodSwitch(pageSource: String, skuCode: String, packActualCost: String, packCheckoutCost: String, talkTimeCredited: String) {
        // action is fixed to "back", and talkTimeCredited is non-null here, so no fallback to
        // packActualCost is applied.
        val params = mapOf<String, String>(
            "action" to "back",
            "page_source" to pageSource,
            "sku_code" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to talkTimeCredited
            )
        trackMixpanelEvent("cancel_payment_popup_seen", params)
    }

    override fun trackPaymentMethodSubmit(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String
    ) {
        // Same fields as trackPaymentMethodSwitch, but action comes from the caller and the event
        // is cancel_payment_popup_action.
        val params = mapOf<String, String>(
            "action" to action,
            "page_source" to pageSource,
            "sku_code" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_checkout_cost" to packCheckoutCost,
            "talk_time_credited" to talkTimeCredited
        )
        trackMixpanelEvent("cancel_payment_popup_action", params)
    }
}
