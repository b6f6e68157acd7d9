/*
 * Deserializes one campaign sub-tab payload from short JSON keys and converts it to local data.
 * Each missing part is replaced with a fixed default, so none of the five local fields is passed
 * null.
 */
package com.fendelor.data.remote.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.leaderboard.LeaderBoardLocal
import com.fendelor.data.local.leaderboard.YourRankLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignSubTabRemoteData(
    @SerialName("tip")
    val yourRankInfoText:List<String>? = null,
    @SerialName("dur")
    val animationDuration:Long? = null,
    @SerialName("yr")
    val yourRank: YourRank? = null,
    @SerialName("top")
    val leaderBoard: LeaderBoard? = null,
    @SerialName("cit")
    val campaignInfoText: String? = null
){
    /**
     * A null duration becomes -1L. A missing rank or leaderboard becomes a placeholder built from
     * empty strings, -1L and empty lists. Present ones go through their own toLocal.
     */
    fun toLocal():CampaignSubTabLocalData=
        CampaignSubTabLocalData(
            yourRankInfoText = this.yourRankInfoText.orEmpty(),
            animationDuration = this.animationDuration?:-1L,
            yourRank = this.yourRank?.toLocal()?:YourRankLocal("", -1L, "", "", "", ""),
            leaderBoard = this.leaderBoard?.toLocal()?:LeaderBoardLocal("", emptyList(), emptyList()),
            campaignInfoText = this.campaignInfoText.orEmpty()
        )
}
