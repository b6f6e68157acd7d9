/*
 * Reports go-offline popup and warning events for both chat and call sessions through
 * trackMixpanelEvent. Chat variants read the session id from the ChatManager state at the moment
 * of the call and tag product_type "chat". Call variants read it from DataStoreManager and tag
 * product_type "call". Both variants share the same four event names, so downstream only
 * product_type, and room_id versus call_id, tell them apart.
 */
package com.fendelor.analytics.events.call

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager

class CreatorOfflineEventImpl(
    analyticManager: AnalyticManager,
    val chatManager: ChatManager,
    val dataStoreManager: DataStoreManager
) : BaseAnalyticManager(analyticManager), CreatorOfflineEventBridge {

    override fun trackGoOfflinePopupSeen(
        callId: String, chatId: String, chatUserId: String, pageSource: String
    ) {
        // Reads the session id from the current chat state snapshot when this runs, so it reflects
        // whichever chat is current at that moment, not the chat that was open when the popup
        // appeared.
        val sessionId = chatManager.state.value.currentChatData.sessionId.toString()

        this.trackMixpanelEvent(
            "go_offline_popup_seen", mutableMapOf(
                "call_id" to callId,
                "chat_user_id" to chatUserId,
                "product_type" to "chat",
                "session_id" to sessionId,
                "chat_id" to chatId,
                "page_source" to pageSource
            )
        )
    }

    /**
     * callerId is sent as room_id, not as call_id as in the chat variants.
     */
    override fun trackGoOfflinePopupAction(
        callerId: String, callState: String, actionDone: String
    ) {
        // data store key 6 holds the call session id
        val sessionId =
            dataStoreManager.getData(6, -1L).toString()

        this.trackMixpanelEvent(
            "go_offline_popup_action", mutableMapOf(
                "room_id" to callerId,
                "call_state" to callState,
                "action_done" to actionDone,
                "product_type" to "call",
                "session_id" to sessionId
            )
        )
    }

    override fun trackGoOfflineWarningAction(
        callerId: String, actionDone: String
    ) {
        // This is the same DataStoreManager read as in trackGoOfflinePopupAction. The key and the
        // -1L argument recur in four methods, so a change to either must be made in each of them.
        val sessionId =
            dataStoreManager.getData(6, -1L).toString()

        // The event name carries the popup_warning prefix, matching the chat variant
        // trackGoOfflineWarningActionWithChat.
        this.trackMixpanelEvent(
            "go_offline_popup_warning_action", mutableMapOf(
                "room_id" to callerId,
                "action_done" to actionDone,
                "product_type" to "call",
                "session_id" to sessionId
            )
        )
    }

    override fun trackGoOfflineWarningSeen(
        callId: String, chatId: String, chatUserId: String, pageSource: String
    ) {
        // The chat session id again comes from ChatManager. go_offline_popup_warning_seen is also
        // sent by trackGoOfflineWarningSeenForCaller, but with product_type "call".
        val sessionId = chatManager.state.value.currentChatData.sessionId.toString()

        this.trackMixpanelEvent(
            "go_offline_popup_warning_seen", mutableMapOf(
                "call_id" to callId,
                "chat_user_id" to chatUserId,
                "product_type" to "chat",
                "session_id" to sessionId,
                "chat_id" to chatId,
                "page_source" to pageSource
            )
        )
    }

    /**
     * Call-warning-seen event (uses dataStoreManager session id,
     * tagged `product_type=call`). Distinct from [trackGoOfflineWarningSeen] which
     * is the chat variant.
     */
    override fun trackGoOfflineWarningSeenForCaller(callerId: String) {
        val sessionId = dataStoreManager.getData(6, -1L).toString()
        this.trackMixpanelEvent(
            "go_offline_popup_warning_seen", mutableMapOf(
                "room_id" to callerId,
                "product_type" to "call",
                "session_id" to sessionId
            )
        )
    }

    /** Call-popup-seen event (uses dataStoreManager session id). */
    override fun trackGoOfflinePopupSeenForCaller(callerId: String, callState: String) {
        val sessionId = dataStoreManager.getData(6, -1L).toString()
        // Shares go_offline_popup_seen with trackGoOfflinePopupSeen; this variant carries room_id
        // and call_state instead of the chat fields.
        this.trackMixpanelEvent(
            "go_offline_popup_seen", mutableMapOf(
                "room_id" to callerId,
                "call_state" to callState,
                "product_type" to "call",
                "session_id" to sessionId
            )
        )
    }

    /**
     * Chat variant of [trackGoOfflinePopupAction] — takes
     * callId/chatId/chatUserId/pageSource rather than the callerId/callState pair.
     */
    override fun trackGoOfflinePopupActionWithChat(
        callId: String, actionDone: String, chatId: String, chatUserId: String, pageSource: String
    ) {
        val sessionId = chatManager.state.value.currentChatData.sessionId.toString()
        // Uses the same event name as trackGoOfflinePopupAction, but has no call_state and adds
        // chat_id, chat_user_id and page_source.
        this.trackMixpanelEvent(
            "go_offline_popup_action", mutableMapOf(
                "call_id" to callId,
                "chat_user_id" to chatUserId,
                "action_done" to actionDone,
                "product_type" to "chat",
                "session_id" to sessionId,
                "chat_id" to chatId,
                "page_source" to pageSource
            )
        )
    }

    /** Chat variant of [trackGoOfflineWarningAction]. */
    override fun trackGoOfflineWarningActionWithChat(
        callId: String, actionDone: String, chatId: String, chatUserId: String, pageSource: String
    ) {
        val sessionId = chatManager.state.value.currentChatData.sessionId.toString()
        // Carries seven properties, against four in trackGoOfflineWarningAction, so reports that
        // group by event name see both shapes.
        this.trackMixpanelEvent(
            "go_offline_popup_warning_action", mutableMapOf(
                "chat_user_id" to chatUserId,
                "call_id" to callId,
                "action_done" to actionDone,
                "product_type" to "chat",
                "session_id" to sessionId,
                "chat_id" to chatId,
                "page_source" to pageSource
            )
        )
    }
}
