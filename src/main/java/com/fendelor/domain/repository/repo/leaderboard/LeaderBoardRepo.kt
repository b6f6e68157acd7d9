/*
 * Declares suspend lookups of leaderboard campaign data, each keyed by a campaign id and a sub-tab
 * id and returning a Result.
 */
package com.fendelor.domain.repository.repo.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.leaderboard.CampaignsLocalData

interface LeaderBoardRepo {
    suspend fun getCampaigns(campaignId: String, subTabId: String): Result<CampaignsLocalData>
    suspend fun getCampaignSubTab(campaignId: String, subTabId: String):
            Result<CampaignSubTabLocalData>
}
