/*
 * Declares the three leaderboard analytics callbacks, each taking the selected campaign and
 * sub-tab names plus a page source or action.
 */
package com.fendelor.analytics.events.creatorleaderboard

interface CreatorLeaderBoardEventBridge {

    fun leaderboardScreenSeen(selectedCampaignName: String, selectedSubTabName: String, pageSource:String)
    fun leaderboardScreenLoaded(selectedCampaignName: String, selectedSubTabName: String, pageSource:String)
    fun leaderboardScreenAction(selectedCampaignName: String, selectedSubTabName: String, action: String)
}
