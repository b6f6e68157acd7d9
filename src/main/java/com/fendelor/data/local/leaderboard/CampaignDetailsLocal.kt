/*
 * Groups a campaign's name, id, rules text and sub-tabs, plus a selected sub-tab id.
 */
package com.fendelor.data.local.leaderboard

data class CampaignDetailsLocal(
    val campaignName: String,
    val campaignId: String,
    val campaignRules: String,
    val campaignSubTabList: List<CampaignSubTabDetailsLocal>,
    val selectedSubTabId: String
)
