package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.home.viewmodel.creator.LoginStateReducer

private class CreatorScreenOpenAction(
    private val viewModel: CreatorLeaderBoardViewModel,
    private val pageSource: String,
    private val selectedCampaignId: String,
    private val selectedSubTabId: String
) {
    suspend operator fun invoke() {
        // State is set first, so the loads and the seen event run with this campaign and sub-tab.
        viewModel.updateState(
            LoginStateReducer(
                selectedCampaignId,
                selectedSubTabId,
                pageSource,
                0
            )
        )
        // Campaigns load before user info, and the seen event goes last.
        viewModel.loadCampaigns(selectedCampaignId, selectedSubTabId)
        viewModel.loadUserInfo()
        viewModel.leaderboardScreenSeen(
            selectedCampaignId,
            selectedSubTabId,
            pageSource
        )
    }
}
