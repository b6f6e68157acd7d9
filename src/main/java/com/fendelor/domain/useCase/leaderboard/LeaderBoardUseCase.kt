/*
 * Forwards leaderboard lookups as suspend calls to the injected LeaderBoardRepo, passing campaign
 * and sub-tab ids through and returning its Result unchanged.
 */
package com.fendelor.domain.useCase.leaderboard

import com.fendelor.data.local.leaderboard.CampaignSubTabLocalData
import com.fendelor.data.local.leaderboard.CampaignsLocalData
import com.fendelor.domain.repository.repo.leaderboard.LeaderBoardRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LeaderBoardUseCase @Inject constructor(
    private val leaderBoardRepo: LeaderBoardRepo
) {

    suspend fun getCampaignSubTab(campaignId: String, subTabId: String): Result<CampaignSubTabLocalData> = leaderBoardRepo.getCampaignSubTab(campaignId, subTabId)


    /**
     * Takes the same two ids, in the same order, as getCampaignSubTab, but asks the repo for
     * campaigns data.
     */
    suspend fun getCampaigns(campaignId: String, subTabId: String): Result<CampaignsLocalData> = leaderBoardRepo.getCampaigns(campaignId, subTabId)

}
