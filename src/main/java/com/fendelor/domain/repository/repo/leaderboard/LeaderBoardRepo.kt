package com.fendelor.domain.repository.repo.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.leaderboard.CampaignsLocalData

/**
 * Each call returns a Result, so callers must check for failure before using the data.
 */
interface LeaderBoardRepo {
    suspend fun getCampaigns(userId: String, creatorId: String): Result<CampaignsLocalData>
    suspend fun getCampaignSubTab(tabId: String, campaignId: String):
            Result<CampaignSubTabLocalData>
}
