/*
 * Fetches leaderboard campaign data through LeaderBoardApi and turns each response into its local
 * model by passing it to the inherited getLocalResponse along with a toLocal lambda.
 */
package com.fendelor.domain.repository.impl.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.leaderboard.CampaignsLocalData
import com.fendelor.domain.apiService.leaderboard.LeaderBoardApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.leaderboard.LeaderBoardRepo
import javax.inject.Singleton

@Singleton
class LeaderBoardRepoImpl(
    private val leaderBoardApi: LeaderBoardApi
) : BaseConverter(), LeaderBoardRepo {
    /**
     * The suspend API call runs first, as an argument, and its response is then handed to
     * getLocalResponse together with the mapper that yields CampaignSubTabLocalData.
     */
    override suspend fun getCampaignSubTab(
        campaignId: String,
        subTabId: String
    ): Result<CampaignSubTabLocalData> = getLocalResponse(
        leaderBoardApi.getCampaignSubTab(campaignId, subTabId)
    ) { it.toLocal() }

    override suspend fun getCampaigns(
        campaignId: String,
        subTabId: String
    ): Result<CampaignsLocalData> = getLocalResponse(
        leaderBoardApi.getCampaigns(campaignId, subTabId)
    ) { it.toLocal() }
}
