/*
 * Bundles a sub-tab's rank info lines, animation duration, own rank and leaderboard.
 */
package com.fendelor.data.local.leaderboard

data class CampaignSubTabLocalData(
    val yourRankInfoText: List<String>,
    val animationDuration: Long,
    val yourRank: YourRankLocal,
    val leaderBoard: LeaderBoardLocal,
    val campaignInfoText: String = ""
)
