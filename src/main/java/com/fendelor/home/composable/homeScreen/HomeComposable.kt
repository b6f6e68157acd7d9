/*
 * Builds the creator chat tab as a lazy list driven by the view model's state. The list is rebuilt
 * from state.value on each change. In the feed, an optional verification status item comes first,
 * followed by the sections. Banner clicks are handed to connectoViewModel's deeplink redirection
 * with the source "creator_home". The two private composables draw the verification status cards
 * with fixed text and icons.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HomeStatusItem
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.shimmerEffect
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.home.R
import com.fendelor.home.screens.creator.CampaignSection
import com.fendelor.home.screens.creator.CreatorHomeErrorItemRenderer
import com.fendelor.home.screens.creator.CreatorHomeItemRenderer
import com.fendelor.home.screens.creator.CreatorHomeSomethingWentWrongItemRenderer
import com.fendelor.home.screens.creator.CreatorHomeVerificationFailedItemRenderer
import com.fendelor.home.screens.creator.TutorialSection
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.utilities.Log

/**
 * The creator chat tab's list. Items depend on loadingState: -2 something went wrong, -1 no
 * internet, 0 three loading placeholders, 1 the feed. Any other value leaves the list empty.
 */
@Composable
fun HomeComposable(
    state: State<CreatorHomeChatScreenViewModel.State>,
    viewModel: CreatorHomeChatScreenViewModel,
    connectoViewModel: ConnectoViewModel
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The state is read once, so every branch decision in this pass uses the same
            // snapshot. The item lambdas below read state.value again when they compose.
            val currentState = state.value
            when (currentState.loadingState) {
                -2 -> item { CreatorHomeSomethingWentWrongItemRenderer(viewModel)(this) }
                -1 -> item { CreatorHomeErrorItemRenderer(viewModel)(this) }
                // Three separate items are added, so the 16dp spacing also appears between the
                // 120dp placeholders.
                0 -> repeat(3) {
                    item { Box(Modifier.fillMaxWidth().height(120.dp).shimmerEffect()) }
                }
                1 -> {
                    Log.d("TAG", "CreatorChatRouteScreen: " + currentState.verificationStatus)
                    // verificationStatus is consulted only while chatGoOnlineEnabled is false.
                    // Otherwise the single item depends on showVerifiedOnce alone.
                    if (!currentState.chatGoOnlineEnabled) {
                        // A verificationStatus other than 1, 2 or 3 adds no status item.
                        when (currentState.verificationStatus) {
                            1 -> item { VerificationInProgressItem() }
                            // Status 2 shows the verified card only when showVerifiedOnce is true.
                            // Otherwise no status item is added.
                            2 -> if (currentState.showVerifiedOnce) item { VerifiedItem() }
                            3 -> item { CreatorHomeVerificationFailedItemRenderer(viewModel)(this) }
                        }
                    } else if (currentState.showVerifiedOnce) {
                        item { VerifiedItem() }
                    }
                    // Fixed order: status, tutorials, Go Online, banners, announcements.
                    if (currentState.tutorialList.tutorialLocalList.isNotEmpty()) {
                        // TutorialSection gets the whole tutorialList holder, not only its inner
                        // list.
                        item { TutorialSection(state.value.tutorialList) }
                    }
                    // The arguments are in (state, viewModel) order, unlike the announcements item
                    // below. That order selects a different overload, so keep it as written.
                    item { CreatorHomeItemRenderer(state, viewModel)(this) }
                    if (currentState.bannerList.redirectionUrls.isNotEmpty()) {
                        item {
                            // Only non-empty banner lists reach CampaignSection. A click passes
                            // the banner's redirectionurl on for redirection.
                            CampaignSection(
                                bannerList = state.value.bannerList,
                                onBannerClicked = { connectoViewModel.handleManualDeeplinkRedirection(it.redirectionurl, "creator_home") }
                            )
                        }
                    }
                    if (currentState.announcements.announcementsList.isNotEmpty()) {
                        // With (viewModel, state) order this is the announcements item, added only
                        // when there are announcements.
                        item { CreatorHomeItemRenderer(viewModel, state)(this) }
                    }
                }
            }
        }
    }
}

/**
 * Amber tint over the pending-verification image for status 1.
 */
@Composable
private fun VerificationInProgressItem() {
    HomeStatusItem(
        titleText = "Verification in Progress",
        subTitleText = "This may typically take 24 hours",
        iconRes = R.drawable.image_verification_pending,
        colorFilter = ColorFilter.tint(ComposeColor.Amber)
    )
}

/**
 * No colour filter is set, so the verified icon is drawn in its own colours.
 */
@Composable
private fun VerifiedItem() {
    HomeStatusItem(
        titleText = "Congratulations!",
        subTitleText = " You are Verified.",
        iconRes = R.drawable.ic_verified
    )
}
