/*
 * On a help icon tap, logs help_icon_click with the selected campaign and sub-tab. It then posts a
 * GoToWebPage effect carrying faqUrl, the effect that CreatorSideEffectCollector routes to the web
 * browser.
 */
package com.fendelor.home.screens.creator

import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

private class HelpIconAction(private val viewModel: CreatorLeaderBoardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.leaderboardScreenAction(
            viewModel.state.value.selectedCampaignId,
            viewModel.state.value.selectedSubTabId,
            action = "help_icon_click"
        )
        viewModel.postSideEffect2(CreatorLeaderBoardViewModel.SideEffect.GoToWebPage(viewModel.state.value.faqUrl))
    }
}
