/*
 * Decodes the campaign payload from the keys cam, pseId and faq, where each field defaults to null
 * so missing keys still decode, and maps it to CampaignsLocalData.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.CampaignsLocalData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignsRemoteData(
    @SerialName("cam")
    val campaignList: List<CampaignDetails>? = null,

    @SerialName("pseId")
    val selectedCampaignId: String? = null,

    @SerialName("faq")
    val faq:String? = null
) {
    /**
     * Replaces each null with an empty list or empty string, so no nulls reach CampaignsLocalData
     * from here; each campaign is converted by its own toLocal.
     */
    fun toLocal(): CampaignsLocalData{
        return CampaignsLocalData(
            campaignList = campaignList?.map { it.toLocal() } ?: listOf(),
            selectedCampaignId = selectedCampaignId ?: "",
            faq = faq ?: ""
        )
    }
}
