/*
 * Turns report, rating and block screen interactions into analytics events. Each override builds a
 * String-to-String property map from its arguments and passes it, under a fixed event name, to
 * trackMixpanelEvent inherited from BaseAnalyticManager, which is given the injected
 * AnalyticManager. No state is kept between calls, and wallet_balance is read from
 * RuntimeConstants.userWalletBalance at the moment each event is built. Five methods branch on
 * productType: the exact string "chat" adds the current chat session id from ChatManager's state,
 * and any other value adds a session id from DataStoreManager. As a result, chatManager and
 * dataStoreManager are used only on those paths.
 */
package com.fendelor.analytics.events.call

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Singleton

@Singleton
class ReportEventBridgeImpl(
    analyticManager: AnalyticManager,
    private val chatManager: ChatManager,
    private val dataStoreManager: DataStoreManager,
) : BaseAnalyticManager(analyticManager), ReportEventBridge {

    /**
     * Sends "rating_screen_seen" with ten properties, every key always present; Long ids are
     * rendered with toString, so creatorId 42 is sent as "42", while String arguments pass through
     * unchanged.
     */
    override fun trackReportSubmitted(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        callRate: String,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String,
        endReason: String,
        callDuration: String,
    ) {
        trackMixpanelEvent(
            "rating_screen_seen",
            mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPositionId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "end_reason" to endReason,
                "call_duration" to callDuration
            )
        )
    }

    /**
     * Sends "rating_screen_action": the ten properties of rating_screen_seen plus action,
     * rating_stars and tags; tags uses List.toString, so listOf("rude", "late") becomes "[rude,
     * late]" and an empty list becomes "[]".
     */
    override fun trackReportListViewed(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String,
        walletBalance: String,
        creatorPositionId: Long,
        creatorStatus: String,
        pageSource: String,
        endReason: String,
        callDuration: String,
        action: String,
        ratingStars: String,
        tags: List<String>,
    ) {
        trackMixpanelEvent(
            "rating_screen_action",
            mapOf(
                "filter_name" to filterName,
                "creator_id" to creatorId.toString(),
                "call_id" to callId.toString(),
                "call_rate" to callRate,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to creatorPositionId.toString(),
                "creator_status" to creatorStatus,
                "page_source" to pageSource,
                "end_reason" to endReason,
                "call_duration" to callDuration,
                "action" to action,
                "rating_stars" to ratingStars,
                "tags" to tags.toString()
            )
        )
    }

    /**
     * Sends "block_confirmation_seen" with ten fixed properties, including end_reason but no
     * call_duration, plus one session key chosen by productType.
     */
    override fun trackReportReasonSelected(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        callRate: String,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String,
        endReason: String,
        productType: String,
    ) {
        // Declared mutable because exactly one session key is added after the shared properties
        // are built.
        val param = mutableMapOf<String, String>(
            "filter_name" to filterName,
            "creator_id" to creatorId.toString(),
            "call_id" to callId.toString(),
            "call_rate" to callRate,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to creatorPositionId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource,
            "end_reason" to endReason,
            "product_type" to productType
        )
        // The match is exact and case-sensitive: "chat" adds chat_session_id, while "Chat", "call"
        // or an empty string all take the else branch and add session_id, so each event carries
        // exactly one of the two keys.
        if (productType == "chat") {
            // Reads the session id from ChatManager's current state value at the moment this
            // method runs, so it reflects whichever chat is current then.
            param["chat_session_id"] = chatManager.state.value.currentChatData.sessionId.toString()
        } else {
            // Stored session id of the current call, -1 when none is stored
            param["session_id"] =
                (dataStoreManager.getData(6, -1L)).toString()
        }
        trackMixpanelEvent(
            "block_confirmation_seen", param
        )
    }

    /**
     * Sends "report_bottomsheet_action" with twelve fixed properties; for chat it adds
     * chat_session_id and chat_rate, otherwise only session_id, so chatRate is reported only when
     * productType is "chat".
     */
    override fun trackReportFormSubmitted(
        filterName: String,
        creatorId: Long,
        callId: Long,
        callRate: String,
        walletBalance: String,
        creatorPositionId: Long,
        creatorStatus: String,
        pageSource: String,
        action: String,
        reportReason: String,
        flowSource: String,
        productType: String,
        chatRate: String,
    ) {
        val param = mutableMapOf(
            "filter_name" to filterName,
            "creator_id" to creatorId.toString(),
            "call_id" to callId.toString(),
            "call_rate" to callRate,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to creatorPositionId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource,
            "action" to action,
            "report_reason" to reportReason,
            "flow_source" to flowSource,
            "product_type" to productType
        )
        if (productType == "chat") {
            param["chat_session_id"] = chatManager.state.value.currentChatData.sessionId.toString()
            param["chat_rate"] = chatRate
        } else {
            // Same stored lookup as the other non-chat branches; when nothing is stored, the -1L
            // default makes the property the string "-1".
            param["session_id"] = (dataStoreManager.getData(6, -1L)).toString()
        }
        trackMixpanelEvent(
            "report_bottomsheet_action",
            param
        )
    }

    /**
     * Sends "reporting_bottomsheet_seen" with ten fixed properties and the same chat and non-chat
     * extras as report_bottomsheet_action, chat_rate included only for chat.
     */
    override fun trackReportDetailsViewed(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        callRate: String,
        walletBalance: String,
        filterName: String,
        creatorStatus: String,
        pageSource: String,
        flowSource: String,
        productType: String,
        chatRate: String,
    ) {

        val param = mutableMapOf(
            "creator_id" to creatorId.toString(),
            "call_id" to callId.toString(),
            "call_rate" to callRate,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "filter_name" to filterName,
            "creator_pos_id" to creatorPositionId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource,
            "flow_source" to flowSource,
            "product_type" to productType
        )
        if (productType == "chat") {
            param["chat_session_id"] = chatManager.state.value.currentChatData.sessionId.toString()
            param["chat_rate"] = chatRate
        } else {
            param["session_id"] = (dataStoreManager.getData(6, -1L)).toString()
        }
        trackMixpanelEvent(
            "reporting_bottomsheet_seen",
            param
        )
    }

    /**
     * Sends "chat_rating_bottomsheet_action" with no productType branch: the chat session id comes
     * from the sessionId argument rather than ChatManager, creatorId is already a String and
     * passes through as is, and the Int creatorStatus is rendered with toString.
     */
    override fun trackReportAttachmentsAdded(
        callId: Long,
        creatorId: String,
        chatRate: String,
        walletBalance: String,
        creatorStatus: Int,
        pageSource: String,
        action: String,
        chatEndReason: String,
        chatDuration: String,
        sessionId: Long,
        ratingStars: String,
        tags: List<String>,
    ) {
        // creator_pos_id is always "0" here, and tags uses joinToString, so listOf("rude", "late")
        // becomes "rude, late" without the brackets that rating_screen_action sends; an empty list
        // gives an empty value.
        trackMixpanelEvent(
            "chat_rating_bottomsheet_action",
            mapOf(
                "creator_id" to creatorId,
                "call_id" to callId.toString(),
                "chat_rate" to chatRate,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "creator_pos_id" to 0L.toString(),
                "creator_status" to creatorStatus.toString(),
                "page_source" to pageSource,
                "action" to action,
                "tags" to tags.joinToString(),
                "rating_stars" to ratingStars,
                "chat_session_id" to sessionId.toString(),
                "chat_duration" to chatDuration,
                "end_reason" to chatEndReason
            )
        )
    }

    /**
     * Sends "report_other_submit"; report_reason is always an empty string, and only the session
     * key depends on productType, since no chat_rate is added on either branch.
     */
    override fun trackReportCancelled(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        callRate: String,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String,
        action: String,
        flowSource: String,
        productType: String,
    ) {
        val param = mutableMapOf(
            "filter_name" to filterName,
            "creator_id" to creatorId.toString(),
            "call_id" to callId.toString(),
            "call_rate" to callRate,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to creatorPositionId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource,
            "action" to action,
            "report_reason" to "",
            "flow_source" to flowSource,
            "product_type" to productType
        )
        if (productType == "chat") {
            param["chat_session_id"] = chatManager.state.value.currentChatData.sessionId.toString()
        } else {
            param["session_id"] = (dataStoreManager.getData(6, -1L)).toString()
        }
        trackMixpanelEvent(
            "report_other_submit",
            param
        )
    }

    /**
     * Sends "block_confirmation_action" with eleven fixed properties, including end_reason and
     * action, plus the session key selected by productType.
     */
    override fun trackReportStarted(
        creatorId: Long,
        callId: Long,
        creatorPositionId: Long,
        filterName: String,
        callRate: String,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String,
        endReason: String,
        action: String,
        productType: String,
    ) {
        val param = mutableMapOf<String, String>(
            "filter_name" to filterName,
            "creator_id" to creatorId.toString(),
            "call_id" to callId.toString(),
            "call_rate" to callRate,
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to creatorPositionId.toString(),
            "creator_status" to creatorStatus,
            "page_source" to pageSource,
            "end_reason" to endReason,
            "action" to action,
            "product_type" to productType
        )
        if (productType == "chat") {
            param["chat_session_id"] = chatManager.state.value.currentChatData.sessionId.toString()
        } else {
            param["session_id"] = (dataStoreManager.getData(6, -1L)).toString()
        }
        trackMixpanelEvent(
            "block_confirmation_action", param
        )
    }

}
