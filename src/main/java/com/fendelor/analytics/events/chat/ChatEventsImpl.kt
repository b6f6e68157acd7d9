/*
 * Implements the chat analytics events. For each call it builds a map from snake_case keys to
 * values and passes it, with a fixed event name, to trackMixpanelEvent, which is inherited from
 * BaseAnalyticManager along with the AnalyticManager given to the constructor. The methods keep no
 * state of their own. The only value read from outside the arguments is
 * RuntimeConstants.userWalletBalance, which is attached as wallet_balance when the map is built.
 * Long arguments become their decimal strings, so callId 42L is sent as "42".
 */
package com.fendelor.analytics.events.chat

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class ChatEventsImpl(manager: AnalyticManager) : BaseAnalyticManager(manager), ChatEventsBridge {
    /**
     * Records only the chat, call and page identifiers; unlike trackLowBalanceNudgeSeen, it adds
     * no wallet_balance, chat_rate or creator_id.
     */
    override fun trackLowBalanceNudgeAction(chatId: String, callId: String, pageSource: String) {
        trackMixpanelEvent(
            "in_chat_low_balance_nudge_action",
            mutableMapOf(
                Pair("chat_id", chatId),
                Pair("call_id", callId),
                Pair("page_source", pageSource)
            )
        )

    }

    /**
     * Every one of the ten keys is always present. A null messageId becomes an empty message_id,
     * and audioMessageFlag false becomes the text "false".
     */
    override fun trackChatScreenAction(
        creatorId: String,
        callId: Long,
        chatId: String,
        action: String,
        messageId: String?,
        audioMessageFlag: Boolean,
        pageSource: String,
        chatUserId: String,
        chatRate: String
    ) {
        // session_id has no matching parameter and is always sent as an empty string.
        trackMixpanelEvent(
            "chat_screen_action",
            mutableMapOf(
                Pair("creator_id", creatorId),
                Pair("call_id", callId.toString()),
                Pair("chat_id", chatId),
                Pair("action", action),
                Pair("message_id", messageId ?: ""),
                Pair("session_id", ""),
                Pair("audio_message_flag", audioMessageFlag.toString()),
                Pair("page_source", pageSource),
                Pair("chat_user_id", chatUserId),
                Pair("chat_rate", chatRate)
            )
        )
    }

    /**
     * Sends the three ids unchanged and adds no page_source.
     */
    override fun trackVoiceNotePopupSeen(callId: String, sessionId: String, chatUserId: String) {
        trackMixpanelEvent(
            "voice_note_popup_seen",
            mutableMapOf(
                Pair("call_id", callId),
                Pair("session_id", sessionId),
                Pair("chat_user_id", chatUserId)
            )
        )
    }

    /**
     * chatUserId arrives as a Long and is converted with toString, so 1001L gives "1001"; callId
     * and chatId are already strings.
     */
    override fun trackChatConnectedScreen(
        callId: String,
        chatUserId: Long,
        chatId: String,
        sessionId: String,
        pageSource: String,
        chatRate: String
    ) {
        trackMixpanelEvent(
            "chat_connected_screen",
            mutableMapOf(
                Pair("call_id", callId.toString()),
                Pair("chat_id", chatId.toString()),
                Pair("page_source", pageSource),
                Pair("session_id", sessionId),
                Pair("chat_user_id", chatUserId.toString()),
                Pair("chat_rate", chatRate)
            )
        )
    }

    override fun trackLowBalanceNudgeSeen(
        chatId: String,
        callId: String,
        flowSource: String,
        pageSource: String,
        chatRate: String,
        creatorId: String
    ) {

        // wallet_balance is read from RuntimeConstants at the moment this map is built, so the
        // event carries whatever balance is held at that time rather than a value from the caller.
        val params = mutableMapOf(
            Pair("chat_id", chatId),
            Pair("call_id", callId),
            Pair("flow_source", flowSource),
            Pair("page_source", pageSource),
            Pair("chat_rate", chatRate),
            Pair("creator_id", creatorId),
            Pair("wallet_balance", RuntimeConstants.userWalletBalance)
        )

        trackMixpanelEvent("in_chat_low_balance_nudge_seen", params)
    }

    /**
     * packPrice and packDiscountPrice are sent under the keys pack_checkout_cost and
     * pack_discounted_cost, so the parameter names differ from the recorded keys.
     */
    override fun trackRechargeBottomsheetAction(
        chatId: String,
        callId: Long,
        flowSource: String,
        clickSource: String,
        action: String,
        packPrice: String,
        packDiscountPrice: String,
        creatorId: String,
        skuCode: String,
        pageSource: String,
    ) {
        // option_type, upi_app_name, upi_id_extension and is_default_payment have no parameters
        // and are always sent as empty strings.
        trackMixpanelEvent(
            "in_chat_recharge_bottomsheet_action",

            mutableMapOf(
                Pair("chat_id", chatId),
                Pair("call_id", callId.toString()),
                Pair("flow_source", flowSource),
                Pair("click_source", clickSource),
                Pair("action", action),
                Pair("pack_checkout_cost", packPrice),
                Pair("pack_discounted_cost", packDiscountPrice),
                Pair("sku_code", skuCode),
                Pair("creator_id", creatorId),
                Pair("wallet_balance", RuntimeConstants.userWalletBalance),
                Pair("option_type", ""),
                Pair("upi_app_name", ""),
                Pair("upi_id_extension", ""),
                Pair("is_default_payment", ""),
                Pair("page_source", pageSource),
            )
        )
    }

    /**
     * online_mode is fixed to "chat" here and in trackLiveScreenImpression. This method alone
     * builds a read-only map, using mapOf.
     */
    override fun trackLiveConnected(sessionId: String, pageSource: String) {
        trackMixpanelEvent(
            "live_connected",
            mapOf(
                Pair("session_id", sessionId),
                Pair("online_mode", "chat"),
                Pair("page_source", pageSource)

            )
        )
    }

    /**
     * Takes clickSource before flowSource, the reverse of trackRechargeBottomsheetAction, so
     * callers passing positional arguments must follow this order.
     */
    override fun trackRechargeBottomsheetSeen(
        chatId: String,
        callId: Long,
        clickSource: String,
        flowSource: String,
        creatorId: String,
        pageSource: String,
    ) {
        trackMixpanelEvent(
            "in_chat_recharge_bottomsheet_seen",
            mutableMapOf(
                Pair("creator_id", creatorId),
                Pair("chat_id", chatId),
                Pair("call_id", callId.toString()),
                Pair("click_source", clickSource),
                Pair("flow_source", flowSource),
                Pair("creator_id", creatorId),
                Pair("page_source", pageSource),
                Pair("wallet_balance",RuntimeConstants.userWalletBalance)
            )
        )
    }

    /**
     * Adds chat_id and the fixed online_mode "chat" to what trackLiveScreenAction sends for the
     * same session.
     */
    override fun trackLiveScreenImpression(
        callId: String,
        sessionId: String,
        chatId: String,
        pageSource: String
    ) {
        trackMixpanelEvent(
            "live_screen_impression",
            mutableMapOf(
                Pair("call_id", callId),
                Pair("chat_id", chatId),
                Pair("session_id", sessionId),
                Pair("online_mode", "chat"),
                Pair("page_source", pageSource)
            )
        )
    }

    /**
     * Records only the session, page and action; no call or chat id links this action to a
     * conversation.
     */
    override fun trackLiveScreenAction(sessionId: String, action: String, pageSource: String) {
        trackMixpanelEvent(
            "live_screen_action",

            mutableMapOf(
                Pair("session_id", sessionId),
                Pair("page_source", pageSource),
                Pair("action", action)
            )
        )
    }

    /**
     * Uses the same three keys as trackVoiceNotePopupSeen, so only the event name tells the action
     * apart from the impression.
     */
    override fun trackVoiceNotePopupAction(callId: String, sessionId: String, chatUserId: String) {
        trackMixpanelEvent(
            "voice_note_popup_action", mutableMapOf(
                Pair("call_id", callId),
                Pair("session_id", sessionId),
                Pair("chat_user_id", chatUserId)
            )
        )
    }

    /**
     * Carries the same keys as trackEndChatPopupAction except action, so the two events can be
     * matched on chat_id and call_id.
     */
    override fun trackEndChatPopupSeen(
        chatId: String,
        callId: String,
        creatorId: String,
        pageSource: String,
        chatRate: String
    ) {
        trackMixpanelEvent(
            "end_chat_popup_seen",
            mutableMapOf(
                Pair("chat_id", chatId),
                Pair("call_id", callId),
                Pair("creator_id", creatorId),
                Pair("page_source", pageSource),
                Pair("chat_rate", chatRate)
            )
        )
    }

    /**
     * action is passed through unchanged, so whatever label the caller gives is recorded as is.
     */
    override fun trackEndChatPopupAction(
        chatId: String,
        callId: String,
        creatorId: String,
        action: String,
        pageSource: String,
        chatRate: String
    ) {
        trackMixpanelEvent(
            "end_chat_popup_action",
            mutableMapOf(
                Pair("chat_id", chatId),
                Pair("call_id", callId),
                Pair("creator_id", creatorId),
                Pair("action", action),
                Pair("page_source", pageSource),
                Pair("chat_rate", chatRate)
            )
        )
    }
}
