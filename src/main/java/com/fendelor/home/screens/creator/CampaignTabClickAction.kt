/*
 * Handles a campaign tab click by reading the campaign at index pagerState.k() from the captured
 * state. If that campaign differs from the view model's selected one, it switches the selection
 * through CampaignStateReducer and loads that campaign's sub-tab. Every call that finds a campaign
 * ends by logging a campaign_tab_click action.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.pager.PagerState
import com.fendelor.home.viewmodel.creator.CampaignStateReducer
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class CampaignTabClickAction(
    private val state: CreatorLeaderBoardViewModel.State,
    private val pagerState: PagerState,
    private val viewModel: CreatorLeaderBoardViewModel
) {
    suspend operator fun invoke() {
        val campaign =
            state.campaignList.getOrNull(pagerState.k())
                ?: return
        val campaignName = campaign.campaignName

        if (viewModel.state.value.selectedCampaignId != campaignName) {
            val selectedSubTab =
                viewModel.state.value.campaignList.find {
                    it.campaignName == campaignName
                }?.selectedSubTabId

            viewModel.updateState(
                CampaignStateReducer(
                    0,
                    campaignName,
                    selectedSubTab
                )
            )

            // Reads selectedCampaignId after updateState, so it reflects what the reducer stored;
            // a null selectedSubTab falls back to the state's selectedSubTabId.
            viewModel.loadCampaignSubTab(
                viewModel.state.value.selectedCampaignId,
                selectedSubTab ?: viewModel.state.value.selectedSubTabId
            )
        }
        // Logs the captured campaign's selectedSubTabId, which can differ from the sub-tab just
        // loaded.
        viewModel.leaderboardScreenAction(
            campaign.campaignName,
            campaign.selectedSubTabId,
            eventType = "campaign_tab_click"
        )
    }
}
