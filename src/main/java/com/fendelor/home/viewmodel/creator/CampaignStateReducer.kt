package com.fendelor.home.viewmodel.creator

import com.fendelor.data.local.leaderboard.CampaignDetailsLocal
import com.fendelor.data.local.leaderboard.CampaignsLocalData

/**
 * Updates the campaign selection of [CreatorLeaderBoardViewModel.State].
 *
 * Two modes, selected by [mode]:
 * - `0`: [campaign] is the targeted campaign id and [subTab] the selected sub tab id;
 *   a missing sub tab id keeps the current one.
 * - any other value: [campaign] is the [CampaignsLocalData] and [subTab] the
 *   optional [CampaignDetailsLocal]; maps them to the tab list, selection, sub tabs and faq.
 */
class CampaignStateReducer(
    private val mode: Int,
    private val campaign: Any?,
    private val subTab: Any?,
) : (Any?) -> Any {

    /** The campaign list update the view model asks for by name (mode 1). */
    companion object {
        fun SetCamapignList(
            selectedCampaignId: String,
            selectedCampaign: CampaignDetailsLocal?,
            list: List<CampaignDetailsLocal>,
            faq: String = "",
        ): CreatorLeaderBoardViewModel.State.(CreatorLeaderBoardViewModel.State) -> CreatorLeaderBoardViewModel.State = {
            CampaignStateReducer(1, CampaignsLocalData(list, selectedCampaignId, faq), selectedCampaign)(it) as CreatorLeaderBoardViewModel.State
        }
    }

    override fun invoke(state: Any?): Any {
        val oldState = state as CreatorLeaderBoardViewModel.State
        return if (mode == 0) {
            // Both casts accept null. A null campaign id clears the target, while a null sub tab
            // id keeps the current one.
            val campaignId = campaign as String?
            val subTabId = subTab as String?
            oldState.copy(
                selectedCampaignId = campaignId ?: "",
                selectedSubTabId = subTabId ?: oldState.selectedSubTabId,
            )
        } else {
            // In this mode campaign must be non-null or the cast throws. Without details, the
            // sub tab id and sub tab list are set empty.
            val localData = campaign as CampaignsLocalData
            val detailsLocal = subTab as CampaignDetailsLocal?
            oldState.copy(
                campaignLoadingState = 1,
                campaignList = localData.campaignList,
                selectedCampaignId = localData.selectedCampaignId,
                selectedSubTabId = detailsLocal?.selectedSubTabId ?: "",
                subTabDetails = detailsLocal?.campaignSubTabList ?: listOf(),
                faqUrl = localData.faq,
            )
        }
    }
}
