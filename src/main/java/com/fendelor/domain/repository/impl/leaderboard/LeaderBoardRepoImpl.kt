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
     * The API call is an argument, so it completes before getLocalResponse runs.
     */
    override suspend fun getCampaignSubTab(
        type: String,
        subType: String
    ): Result<CampaignSubTabLocalData> = getLocalResponse(
        leaderBoardApi.getCampaignSubTab(type, subType)
    ) { it.toLocal() }

    override suspend fun getCampaigns(
        leaderBoardType: String,
        subType: String
    ): Result<CampaignsLocalData> = getLocalResponse(
        leaderBoardApi.getCampaigns(leaderBoardType, subType)
    ) { it.toLocal() }
}
