/*
 * Sends welcome-pack analytics events through AnalyticManager. The offer, bottom-sheet and
 * QR-popup methods share one parameter map built from the pack, the current page source and the
 * runtime wallet balance, and each adds its own action value. Recharge-done skips that map and
 * sends only the paid amount. Nothing is cached, so each event reads the source and balance at
 * call time.
 */
package com.fendelor.payment.utils

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.payment.utils.policies.WelcomeSourceProviderPolicy
import com.fendelor.utilities.Log

/**
 * Typed API for Welcome Pack related analytics.
 *
 * Events:
 * 1) welcome_recharge_bottomsheet_action
 * 2) welcome_recharge_offer_bottomsheet_action
 * 3) recharge_done
 * 4) qr_code_popup_action
 */
class WelcomePackAnalyticsService(
    val analyticManager: AnalyticManager,
    val sourceProviderPolicy: WelcomeSourceProviderPolicy
) {

    internal fun buildCommonParams(welcomePackDto: WelcomePackDto): Map<String, String?> {
        Log.d(
            "WelcomePackAnalyticsSer",
            "WelcomePackAnalyticsService: buildCommonParams pageSource " + sourceProviderPolicy.provideSource()
        )
        // Discounted and checkout cost both come from showPrice; the String? value type lets any
        // of these entries be null.
        return mapOf(
            "page_source" to sourceProviderPolicy.provideSource(),
            "sku_code" to welcomePackDto.rechargePack.skuCode,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "pack_actual_cost" to welcomePackDto.price,
            "pack_discounted_cost" to welcomePackDto.showPrice,
            "pack_checkout_cost" to welcomePackDto.showPrice,
            "talk_time_credited" to welcomePackDto.rechargePack.talkTime
        )
    }

    fun trackOfferBottomSheetAction(action: String, welcomePack: WelcomePackDto) {
        // mapOf gives a read-only map, so it is copied into a mutable one before action is added;
        // each call builds a fresh copy, so action never leaks between events.
        val map = buildCommonParams(welcomePack).toMutableMap()
        map["action"] = action
        analyticManager.logEvent(eventName = "welcome_recharge_offer_bottomsheet_action", properties = map)
    }

    fun trackBottomSheetAction(action: String, welcomePack: WelcomePackDto) {
        val map = buildCommonParams(welcomePack).toMutableMap()
        map["action"] = action
        analyticManager.logEvent(eventName = "welcome_recharge_bottomsheet_action", properties = map)
    }

    /**
     * amountPaid fills both payable_amount and af_revenue unchanged, and the currency is fixed to
     * INR.
     */
    fun trackRechargeDone(amountPaid: String) {
        val map = mapOf(
            "payable_amount" to amountPaid,
            "af_revenue" to amountPaid,
            "af_currency" to "INR"
        )
        // Passes 1 as the first positional argument, which the other calls leave at its default by
        // naming their arguments.
        analyticManager.logEvent(1, "recharge_done", map)
    }

    fun trackQrCodePopupAction(action: String, welcomePack: WelcomePackDto) {
        val map = buildCommonParams(welcomePack).toMutableMap()
        map["action"] = action
        analyticManager.logEvent(eventName = "qr_code_popup_action", properties = map)
    }
}
