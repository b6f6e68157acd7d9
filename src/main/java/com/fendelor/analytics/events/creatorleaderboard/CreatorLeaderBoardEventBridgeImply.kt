/*
 * Implements the leaderboard callbacks by sending one named event per call through the inherited
 * trackMixpanelEvent, with a map built from the arguments. The seen and loaded events share
 * identical keys, and the action event swaps page_source for action.
 */
package com.fendelor.analytics.events.creatorleaderboard

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

class CreatorLeaderBoardEventBridgeImply(private val analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager),
    CreatorLeaderBoardEventBridge {

    override fun leaderboardScreenSeen(selectedCampaignName: String, selectedSubTabName: String, pageSource:String) {
        // The campaign name goes under the sub_tab key and the sub-tab name under
        // sub_tab_date_filter. All three methods use this same mapping, so keep the keys matched
        // when editing any one of them.
        trackMixpanelEvent("leaderboard_screen_seen", mapOf(
            "sub_tab" to selectedCampaignName,
            "sub_tab_date_filter" to selectedSubTabName,
            "page_source" to pageSource
        ))
    }

    override fun leaderboardScreenLoaded(selectedCampaignName: String, selectedSubTabName: String, pageSource:String) {
        trackMixpanelEvent("leaderboard_screen_loaded", mapOf(
            "sub_tab" to selectedCampaignName,
            "sub_tab_date_filter" to selectedSubTabName,
            "page_source" to pageSource
        ))
    }


    override fun leaderboardScreenAction(selectedCampaignName: String, selectedSubTabName: String, action: String) {
        trackMixpanelEvent("leaderboard_screen_action", mapOf(
            "sub_tab" to selectedCampaignName,
            "sub_tab_date_filter" to selectedSubTabName,
            "action" to action,
        ))
    }

}
