/*
 * Turns call-screen, recharge-sheet, QR-popup and busy-creator moments into analytics events. Each
 * override builds a map of string properties from its arguments and fixed values, then sends it
 * under a hard-coded event name through trackMixpanelEvent or trackAppsFlyerEvent, both inherited
 * from BaseAnalyticManager. BaseAnalyticManager is built with the injected AnalyticManager. The
 * class keeps no fields of its own, and the methods share no state and need no call order. Most
 * Mixpanel payloads repeat one core set of properties: filter, creator, call, rate, wallet
 * balance, position, status and page source.
 */
package com.fendelor.analytics.events.call

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

/**
 * The manager is passed straight to the BaseAnalyticManager constructor and is not stored here, so
 * every event goes through the base class helpers.
 */
class UserCallEventBridgeImpl(
    manager: AnalyticManager
) : BaseAnalyticManager(manager), UserCallEventBridge {

    /**
     * Sends the quick-recharge bottom-sheet action event, carrying the user's action, option type
     * and UPI app name along with the pack's three cost strings.
     */
    override fun reportCallEvent(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String?,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String,
        action: String,
        optionType: String,
        upiAppName: String
    ) {
        // Ids are turned into decimal text, so every value in the map is a string, for example
        // creatorId 42 becomes "42". A null callRate is sent as an empty string. flow_source is
        // always "special_recharge_pack", whatever the caller passes in.
        trackMixpanelEvent(
            "in_call_quick_recharge_bottomsheet_action", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to "special_recharge_pack",
                "sku_code" to skuCode,
                "pack_actual_cost" to actualCost,
                "pack_discounted_cost" to discountCost,
                "pack_checkout_cost" to packCheckoutCost,
                "action" to action,
                "option_type" to optionType,
                "upi_app_name" to upiAppName
            )
        )
    }

    /**
     * Reports a completed payment to AppsFlyer only, not Mixpanel.
     */
    override fun trackUserAction(amountPaid: String) {

        // The same amountPaid string fills both payable_amount and af_revenue, for example "199"
        // appears twice. The currency is fixed to INR, so callers must pass the amount in that
        // currency and without a symbol if it is to be read as revenue.
        trackAppsFlyerEvent(
            "recharge_done",
            mapOf(
                "payable_amount" to amountPaid,
                "af_revenue" to amountPaid,
                "af_currency" to "INR"
            )
        )
    }

    /**
     * Sends a single AppsFlyer event with no property map and nothing for Mixpanel. The method
     * ignores any buffered state and does not wait on anything.
     */
    override fun flush() {
        trackAppsFlyerEvent("non_special_recharge_successful")
    }

    /**
     * Sends the QR-code popup impression. Its payload matches reportCallEvent but has no action,
     * option type or UPI app fields.
     */
    override fun reportQrCodePopupSeen(
        creatorId: Long,
        callId: Long,
        creatorPosId: Long,
        filterName: String,
        callRate: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String
    ) {
        // wallet_balance is read from RuntimeConstants at the moment of the call, so two events
        // sent moments apart can report different balances if that value changes between them.
        trackMixpanelEvent(
            "qr_code_popup_seen", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to "special_recharge_pack",
                "sku_code" to skuCode,
                "pack_actual_cost" to actualCost,
                "pack_discounted_cost" to discountCost,
                "pack_checkout_cost" to packCheckoutCost
            )
        )
    }

    /**
     * Sends the quick-recharge bottom-sheet impression, carrying talk_time_credited in place of
     * the checkout cost.
     */
    override fun reportCallStatus(
        creatorId: Long,
        callId: Long,
        creatorPosId: Long,
        filterName: String,
        callRate: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        talkTimeCredited: String
    ) {
        // Like the other special-pack events, it fixes flow_source to "special_recharge_pack" and
        // turns a null callRate into "".
        trackMixpanelEvent(
            "in_call_quick_recharge_bottomsheet_seen", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to "special_recharge_pack",
                "sku_code" to skuCode,
                "pack_actual_cost" to actualCost,
                "pack_discounted_cost" to discountCost,
                "talk_time_credited" to talkTimeCredited
            )
        )
    }

    /**
     * Sends the recharge bottom-sheet pay-button click event. Unlike the methods around it, it
     * takes flowSource from the caller and passes creatorId through as a string.
     */
    override fun reportSearch(
        roomId: String,
        timeRemaining: Long,
        source: String,
        skuCode: String,
        flowSource: String,
        creatorId: String,
    ) {
        // at_time is bucketed at 60 and the raw timeRemaining is not sent. For example, 59 gives
        // "less_than_60", while 60 and 61 both give "greater_than_60". A negative value falls into
        // "less_than_60". The action is fixed to "pay", and the four payment-detail keys are
        // always sent as empty strings.
        trackMixpanelEvent(
            "in_call_recharge_bottomsheet_recharge_cta_click", mapOf(
                "room_id" to roomId,
                "page_source" to source,
                "sku_code" to skuCode,
                "at_time" to if (timeRemaining < 60L) "less_than_60" else "greater_than_60",
                "flow_source" to flowSource,
                "creator_id" to creatorId,
                "action" to "pay",
                "option_type" to "",
                "upi_app_name" to "",
                "upi_id_extension" to "",
                "is_default_payment" to ""
            )
        )
    }

    /**
     * Sends the QR-code popup action event. The caller's action string comes first in the map, and
     * the rest matches reportQrCodePopupSeen.
     */
    override fun reportGiftSent(
        action: String, filterName: String, creatorId: Long, callId: Long, callRate: String?,
        creatorPosId: Long, creatorStatus: String, pageSource: String, skuCode: String,
        actualCost: String, discountCost: String, packCheckoutCost: String
    ) {
        // Keys here and in the other mapOf payloads keep their insertion order, because mapOf
        // gives a LinkedHashMap for more than one pair.
        trackMixpanelEvent(
            "qr_code_popup_action", mapOf(
                "action" to action,
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to "special_recharge_pack",
                "sku_code" to skuCode,
                "pack_actual_cost" to actualCost,
                "pack_discounted_cost" to discountCost,
                "pack_checkout_cost" to packCheckoutCost
            )
        )
    }

    /**
     * Sends the call-connecting screen event. The caller's tag is sent under the plural key
     * "tags".
     */
    override fun reportChatStart(
        creatorId: Long, filterName: String, callRate: String?, walletBalance: String,
        callId: Long, creatorStatus: String, creatorPosId: Long, pageSource: String,
        tag: String
    ) {
        // callRate goes through toString() here rather than the elvis operator, so a null rate is
        // sent as the text "null", not as an empty string.
        trackMixpanelEvent(
            "call_connecting_screen", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "tags" to tag
            )
        )
    }

    /**
     * Sends the connected-call screen action event. The numeric action code becomes an
     * on/off/disabled label.
     */
    override fun reportChatEvent(
        action: Int, creatorId: Long, callId: Long, creatorPosId: Long,
        actionTakenOn: String, filterName: String, callRate: String?, walletBalance: String,
        creatorStatus: String, pageSource: String
    ) {
        // Mapping: 0 gives "on", 1 gives "off", 2 gives "disabled", and any other code, such as 3
        // or -1, gives an empty string, so unknown codes are still sent instead of throwing.
        val actionString = when (action) {
            0 -> "on"
            1 -> "off"
            2 -> "disabled"
            else -> ""
        }
        // call_state is always "connected", so callers should only use this for actions taken
        // during an active call. actionTakenOn names the control the label applies to.
        trackMixpanelEvent(
            "call_screen_action", mapOf(
                "call_state" to "connected",
                "action_taken_on" to actionTakenOn,
                "action_value" to actionString,
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Sends the call-connected screen event. secondaryUser is sent under "secondary_user", and
     * this payload has no creator_id key.
     */
    override fun reportCallEnd(
        secondaryUser: Long, callId: Long, creatorPosId: Long, roomId: String,
        timeRemaning: String,
        walletBalance: String, pageSource: String, filterName: String,
        callRate: String?, creatorStatus: String , tag: String
    ) {
        // time_remaining is passed through as the caller's string, unchanged. A null callRate
        // becomes "null" through toString().
        trackMixpanelEvent(
            "call_connected_screen", mapOf(
                "secondary_user" to secondaryUser.toString(),
                "room_id" to roomId,
                "time_remaining" to timeRemaning,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "page_source" to pageSource,
                "filter_name" to filterName,
                "call_id" to callId.toString(),
                "call_rate" to callRate.toString(),
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "tags" to tag
            )
        )
    }

    /**
     * Sends the end-call popup impression with the core property set only.
     */
    override fun reportCallAction(
        filterName: String,
        creatorId: Long,
        callRate: String?,
        callId: Long,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        pageSource: String
    ) {
        // hashMapOf is used here, so the key order in the map is not kept. The property set itself
        // is the same as in the mapOf payloads.
        trackMixpanelEvent(
            "end_call_popup_seen", hashMapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_rate" to callRate.toString(),
                "call_id" to callId.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Sends the end-call option action event: the core properties plus the caller's action string.
     */
    override fun reportCallTransfer(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        walletBalance: String,
        callId: Long,
        creatorStatus: String,
        creatorPosId: Long,
        pageSource: String,
        action: String
    ) {
        // Also built with hashMapOf, so key order can differ from how the pairs are written. A
        // null callRate is sent as "null".
        trackMixpanelEvent(
            "end_call_option_action", hashMapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "action" to action
            )
        )
    }

    /**
     * Sends the in-call recharge nudge action event with pack details and the time remaining as a
     * string.
     */
    override fun reportCallRating(
        filterName: String, creatorId: Long, callId: Long,
        callRate: String?, timeRemaning: String, creatorPosId: Long, creatorStatus: String,
        pageSource: String, action: String, skuCode: String, actualCost: String,
        discountCost: String, talkTimeCredited: String
    ) {
        // flow_source is fixed to the literal "ib_120" here, not "special_recharge_pack", and a
        // null callRate becomes "".
        trackMixpanelEvent(
            "in_call_recharge_nudge_action", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "time_remaining" to timeRemaning,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to "ib_120",
                "action" to action,
                "sku_code" to skuCode,
                "pack_actual_cost" to actualCost,
                "pack_discounted_cost" to discountCost,
                "talk_time_credited" to talkTimeCredited
            )
        )
    }

    /**
     * Sends the in-call recharge nudge impression. flowSource comes from the caller, unlike the
     * action event above, which fixes it.
     */
    override fun reportChatPayment(
        creatorId: Long,
        filterName: String,
        callRate: String?,
        timeRemaning: String,
        callId: Long,
        creatorStatus: String,
        creatorPosId: Long,
        pageSource: String,
        flowSource: String
    ) {
        // This payload has no pack fields. Only time_remaining and flow_source are added to the
        // core properties.
        trackMixpanelEvent(
            "in_call_recharge_nudge_seen", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to (callRate ?: ""),
                "time_remaining" to timeRemaning,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "flow_source" to flowSource
            )
        )
    }

    /**
     * Sends the end-call option click event with room_id as its only property.
     */
    override fun reportUserTag(roomId: String){
        trackMixpanelEvent(
            "end_call_option_click", mapOf(
            "room_id" to roomId,
            )
        )
    }

    /**
     * Sends the in-call recharge bottom-sheet impression keyed by room instead of call id.
     */
    override fun reportCreatorEvent(
        timeRemaining: Long,
        roomId: String,
        source: String,
        flowSource: String,
        creatorId: String
    ) {
        // Both the bucket and the raw number are sent. For example, timeRemaining 45 gives at_time
        // "less_than_60" and time_remaining "45".
        trackMixpanelEvent(
            "in_call_recharge_bottomsheet_seen", mapOf(
                "room_id" to roomId,
                "page_source" to source,
                "at_time" to if (timeRemaining < 60L) "less_than_60" else "greater_than_60",
                "time_remaining" to timeRemaining.toString(),
                "flow_source" to flowSource,
                "creator_id" to creatorId
            )
        )
    }

    /**
     * Reports a random-call connecting screen to both Mixpanel and AppsFlyer under the same event
     * name.
     */
    override fun reportCallConnected(
        creatorId: Long, filterName: String, creatorPosId: Long,
        walletBalance: String, creatorStatus: String, pageSource: String
    ) {
        // Built once and passed to both trackers, so the two payloads are identical. call_id is
        // the fixed text "-1" and call_rate is always empty, whatever the caller passes.
        val event = mapOf(
            "filter_name" to filterName,
            "creator_id" to creatorId.toString(),
            "call_id" to (-1).toLong().toString(),
            "call_rate" to "",
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to creatorPosId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource
        )
        // Mixpanel is sent first and AppsFlyer second. If trackMixpanelEvent throws, the AppsFlyer
        // call is skipped.
        trackMixpanelEvent("random_call_connecting_screen", event)
        trackAppsFlyerEvent("random_call_connecting_screen", event)
    }

    /**
     * Sends the creator-busy screen impression. call_id is the fixed text "-1", and a null
     * callRate becomes "".
     */
    override fun reportChatSession(
        creatorId: Long, filterName: String, callRate: String?,
        walletBalance: String, creatorPosId: Long, creatorStatus: String, pageSource: String
    ) {
        // (-1).toLong().toString() yields "-1", the same value that reportCallConnected and
        // reportProfileView send.
        trackMixpanelEvent(
            "creator_busy_screen_seen", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to (-1).toLong().toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Sends the creator-busy screen action event. The payload has the same keys and values as
     * reportChatSession, and only the event name differs.
     */
    override fun reportProfileView(
        creatorId: Long, filterName: String, callRate: String?,
        walletBalance: String, creatorPosId: Long, creatorStatus: String, pageSource: String
    ) {
        trackMixpanelEvent(
            "creator_busy_screen_action", mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to (-1).toLong().toString(),
                "call_rate" to (callRate ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Sends the kebab menu action event. actionDone names the menu item chosen, and room_id sits
     * alongside the core properties.
     */
    override fun reportChatEnd(
        creatorId: Long, callId: Long, creatorPosId: Long, roomId: String,
        actionDone: String, filterName: String, callRate: String?, walletBalance: String,
        creatorStatus: String, pageSource: String
    ) {
        // call_state is always "connected", and a null callRate is sent as "null" through
        // toString().
        trackMixpanelEvent(
            "kebab_action", mapOf(
                "room_id" to roomId,
                "call_state" to "connected",
                "action_done" to actionDone,
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPosId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Sends the kebab menu click event with only the room id and a fixed "connected" call state.
     * Pair it with reportChatEnd to see which item was then chosen.
     */
    override fun reportScreen(roomId: String) {
        trackMixpanelEvent(
            "kebab_click", mapOf(
                "room_id" to roomId,
                "call_state" to "connected"
            )
        )
    }
}
