/*
 * On screen open, stores the given campaign, sub-tab and page source in state. It then fetches the
 * campaigns, fetches user info and logs a screen-seen event, in that order.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

internal class CreatorScreenOpenAction(
    private val viewModel: CreatorLeaderBoardViewModel,
    private val pageSource: String,
    private val selectedCampaignId: String,
    private val selectedSubTabId: String
) {
    suspend operator fun invoke() {
        viewModel.updateState {
            copy(selectedCampaignId = selectedCampaignId, selectedSubTabId = selectedSubTabId, pageSource = pageSource)
        }
        // Runs after updateState, so the state already holds these IDs when the fetch starts.
        viewModel.getCampaigns(selectedCampaignId, selectedSubTabId)
        viewModel.getUserInfo()
        viewModel.leaderboardScreenSeen(
            selectedCampaignId,
            selectedSubTabId,
            pageSource
        )
    }
}
