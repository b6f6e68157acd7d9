/*
 * Converts the serialized sub-tab entry, read from the short JSON keys "n" and "id", into its
 * local counterpart.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabDetailsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignSubTabDetails(
    @SerialName("n")
    val subTabName:String? = null,
    @SerialName("id")
    val subTabId:String? = null
){
    /**
     * Absent or null keys become empty strings, so the local copy never receives null.
     */
    fun toLocal():CampaignSubTabDetailsLocal{
        return CampaignSubTabDetailsLocal(
            subTabName = this.subTabName.orEmpty(),
            subTabId = this.subTabId.orEmpty()
        )
    }
}
