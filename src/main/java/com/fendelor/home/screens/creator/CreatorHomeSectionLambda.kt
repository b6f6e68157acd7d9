/*
 * Puts four unrelated behaviours behind one (Any?) -> Unit type. The kind selects the behaviour,
 * and primary, secondary and the call argument are cast to the types that behaviour expects. Kinds
 * 0 to 2 expect a LazyListScope argument and emit one item per entry of a local section model. The
 * last kind expects a sub tab id string and drives CreatorLeaderBoardViewModel. A wrong pairing of
 * kind and values fails with ClassCastException when invoked, not when constructed.
 */
package com.fendelor.home.screens.creator

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.fendelor.data.local.home.AnnouncementsLocal
import com.fendelor.data.local.home.BannerBaseLocal
import com.fendelor.data.local.home.BannerRedirectionLocal
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

// Kinds 0 to 2 fill a LazyRow with a home section's items; any other kind handles a leaderboard sub tab click.
class CreatorHomeSectionLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val section = primary as TutorialBaseLocal
                val context = secondary as Context
                val scope = p1 as LazyListScope
                val items = section.tutorialLocalList
                scope.items(items) { tutorial ->
                    TutorialItem(tutorial = tutorial, context = context)
                }
            }

            1 -> {
                val items = primary as BannerBaseLocal
                // The generic parameter is erased, so this cast only checks that the value is a
                // one-argument function. A wrong parameter type would fail later, when a banner
                // click calls it.
                val onClick = secondary as (BannerRedirectionLocal) -> Unit
                val scope = p1 as LazyListScope
                val redirection = items.redirectionUrls
                scope.items(redirection) { banner ->
                    CampaignItem(banner = banner, onClick = onClick)
                }
            }

            2 -> {
                val items = primary as AnnouncementsLocal
                val onClick = secondary as (Any) -> Unit
                val scope = p1 as LazyListScope
                val announcements = items.announcementsList
                scope.items(announcements) { announcement ->
                    AnnouncementItem(announcement = announcement, onClick = onClick)
                }
            }

            else -> {
                val viewModel = primary as CreatorLeaderBoardViewModel
                val campaignId = secondary as CreatorLeaderBoardViewModel.State
                val subTabId = p1 as String
                // Only a change of sub tab updates state and loads data. With "a" selected and p1
                // equal to "a", both steps are skipped and only the action below runs.
                if (subTabId != viewModel.state.value.selectedSubTabId) {
                    viewModel.updateState {
                        it.copy(selectedSubTabId = subTabId)
                    }
                    // The campaign id is read from the view model's live state after updateState
                    // has stored the new sub tab.
                    viewModel.loadCampaignSubTab(
                        campaignId = viewModel.state.value.selectedCampaignId,
                        subTabId = subTabId
                    )
                }
                // This runs on every click, repeated or not, and takes its campaign id from the
                // State passed at construction rather than the live state.
                viewModel.leaderboardScreenAction(
                    campaignId = campaignId.selectedCampaignId,
                    subTabId = subTabId,
                    action = "campaign_sub_tab_click"
                )
            }
        }
    }
}
