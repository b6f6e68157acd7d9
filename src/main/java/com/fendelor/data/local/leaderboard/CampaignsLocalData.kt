/*
 * Holds the campaign list, the selected campaign id and FAQ text.
 */
package com.fendelor.data.local.leaderboard

data class CampaignsLocalData(
    val campaignList: List<CampaignDetailsLocal>,
    val selectedCampaignId: String,
    val faq: String
)
