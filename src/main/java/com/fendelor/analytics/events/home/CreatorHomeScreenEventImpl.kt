/*
 * Implements the creator home callbacks, each sending one event through the inherited
 * trackMixpanelEvent. Some send only the event name, while others send a string map that mixes
 * arguments with fixed values.
 */
package com.fendelor.analytics.events.home

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

class CreatorHomeScreenEventImpl(analyticManager: AnalyticManager) :
    BaseAnalyticManager(analyticManager), CreatorHomeScreenEvent {

    override fun liveConnected(roomId:String,sessionId:String) {
        // online_mode is always recorded as call here, so only the room and session ids vary
        // between calls.
        trackMixpanelEvent(eventName = "live_connected",
            params = hashMapOf<String,String>(
                Pair("room_id",roomId),
                Pair("session_id",sessionId),
                Pair("online_mode","call")
            )
        )
    }
    override fun homeCtaClick() {
        // The action is fixed to leaderboard, so every call logs the same payload.
        trackMixpanelEvent(eventName = "home_cta_click",
            params = mapOf<String,String>(
                Pair("action","leaderboard"),
            )
        )
    }

    override fun chatTabImpression() {
        trackMixpanelEvent("chat_tab_impression")

    }

    override fun liveConnectionFailed() {
        trackMixpanelEvent("live_connection_failed")
    }

    override fun homeGoOnline(screen: String, onlineMode: String, verificationStatus: String, goOnline: Boolean) {

        // gender_selected and user_type are fixed values, and goOnline is sent under the
        // home_go_online key as the text true or false.
        trackMixpanelEvent(eventName = "home_go_online",
            params = mapOf<String, String>(
                Pair("gender_selected", "female"),
                Pair("user_type", "host"),
                Pair("verification_status", verificationStatus),
                Pair("home_go_online", goOnline.toString()),
                Pair("online_mode", onlineMode),
                Pair("screen", screen)
            )
        )
    }
}
