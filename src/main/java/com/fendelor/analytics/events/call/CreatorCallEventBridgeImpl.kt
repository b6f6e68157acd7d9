/*
 * Sends creator call-screen analytics. Each method builds a property map and passes it, with a
 * fixed event name, to trackMixpanelEvent inherited from BaseAnalyticManager. Long ids are turned
 * into strings first. Two methods also read the shared RuntimeConstants, and
 * trackCallConnectedScreen writes back to it.
 */
package com.fendelor.analytics.events.call

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class CreatorCallEventBridgeImpl(
    analyticManager: AnalyticManager,
) : BaseAnalyticManager(analyticManager), CreatorCallEventBridge {

    override fun trackCallConnectedScreen(
        roomId: String, secondaryUserId: String, timeRemaning: String, walletBalance: String
    ) {
        // wallet_balance is read from RuntimeConstants.userWalletBalance when the event fires, the
        // same source that trackCallConnectingScreen uses.
        val walletBalance = RuntimeConstants.userWalletBalance
        this.trackMixpanelEvent(
            "call_connected_screen", mapOf(
                "room_id" to roomId,
                "time_remaining" to timeRemaning,
                "wallet_balance" to walletBalance,
                "secondary_user" to secondaryUserId,
                "app_layover" to (RuntimeConstants.appLayover).toString(),
            )
        )
        // appLayover is reported first and then cleared, so a true value appears on one
        // connected-screen event only; clearing it before the map is built would always report
        // false.
        RuntimeConstants.appLayover = false
    }

    override fun trackMicAccessRevoked(callId: Long, isInCall: Boolean) {
        this.trackMixpanelEvent(
            "mic_access_revoked", mapOf(
                "call_id" to callId.toString(),
                "is_incall" to isInCall.toString(),
            )
        )
    }

    /**
     * Takes no arguments: only the fixed action "notify_users" is recorded under
     * live_screen_action.
     */
    override fun trackNotifyUsersLiveAction() {
        this.trackMixpanelEvent(
            "live_screen_action", mapOf(
                "action" to "notify_users",
            )
        )
    }

    /**
     * A null notifiedUserId is sent as an empty string; for example, null gives "" while 42 gives
     * "42".
     */
    override fun trackNotifyUsersBottomSheetAction(callId: Long, action: String, notifiedUserId: Long?) {
        this.trackMixpanelEvent(
            "notify_users_bottomsheet_action", mutableMapOf(
                "call_id" to callId.toString(),
                "action" to action,
                "notified_user_id" to (notifiedUserId?.toString() ?: ""),
            )
        )
    }

    override fun trackCallScreenAction(callId: Long, action: String) {
        this.trackMixpanelEvent(
            "call_screen_action", mutableMapOf(
                "call_id" to callId.toString(),
                "action" to action,
            )
        )
    }

    /**
     * online_mode is fixed to "call" for this impression, whatever the room.
     */
    override fun trackLiveScreenImpression(roomId: String, sessionId: String) {
        this.trackMixpanelEvent(
            "live_screen_impression", mapOf(
                "room_id" to roomId,
                "online_mode" to "call",
                "session_id" to sessionId,
            )
        )
    }

    override fun trackCallConnectingScreen(roomId: String, secondaryUserId: String) {
        this.trackMixpanelEvent(
            "call_connecting_screen", mapOf(
                "room_id" to roomId,
                "secondary_user" to secondaryUserId,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
            )
        )
    }

    /**
     * Only the call id is attached; the matching action event adds action and notified_user_id.
     */
    override fun trackNotifyUsersBottomSheetSeen(callId: Long) {
        this.trackMixpanelEvent(
            "notify_users_bottomsheet_seen", mapOf(
                "call_id" to callId.toString(),
            )
        )
    }
}
