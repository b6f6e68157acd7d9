/*
 * Holds a campaign decoded from JSON with short keys, including its nested sub-tab entries, and
 * converts the whole tree into local models.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.CampaignDetailsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignDetails(
	@SerialName("n")
    val campaignName: String? = null,
	@SerialName("id")
    val campaignId: String? = null,
	@SerialName("cr")
    val campaignRules: String? = null,
	@SerialName("it")
    val campaignSubTabList: List<CampaignSubTabDetails>? = null,
	@SerialName("seId")
    val selectedSubTabId: String? = null
) {
	/**
	 * Each missing string becomes an empty string, and a missing sub-tab list becomes an empty
	 * list. Each sub-tab that is present is converted by its own toLocal.
	 */
	fun toLocal(): CampaignDetailsLocal {
		return CampaignDetailsLocal(
			campaignName = campaignName ?: "",
			campaignId = campaignId ?: "",
			campaignRules = campaignRules ?: "",
			campaignSubTabList = campaignSubTabList?.map { it.toLocal() } ?: listOf(),
			selectedSubTabId = selectedSubTabId ?: ""
		)
	}
}
