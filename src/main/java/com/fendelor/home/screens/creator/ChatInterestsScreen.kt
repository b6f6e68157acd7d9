/*
 * Renders the creator interest-selection screen from a shared ChatGoOnlineBaseViewModel.
 * ChatInterestsScreen collects the view model's state, logs a seen event, sends back presses to a
 * Dismiss action, and picks a view from the integer loadingState. Only the loaded state shows
 * ChatInterestsContent. That content reads interestsList for both the grid and the Save button,
 * and sends each tap and the save back through doAction. The view model therefore owns every
 * selection change, and the screen only redraws from the new state.
 */
package com.fendelor.home.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.ContentChip
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SelectableGrid
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel

@Composable
fun ChatInterestsScreen(
    pageSource: String,
    viewModel: ChatGoOnlineBaseViewModel
) {
    // Collection follows the lifecycle and stops below STARTED; every branch below reads this
    // delegated value on recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // While this screen is composed, system back does not pop anything. Instead it hands Dismiss
    // and the page source to the view model, which decides what leaving means.
    BackHandler {
        viewModel.doAction(
            action = ChatGoOnlineBaseViewModel.Action.Dismiss,
            pageSource = pageSource
        )
    }

    // The Unit key runs this once each time the screen enters composition, not on recompositions,
    // so the seen event fires once per showing.
    LaunchedEffect(Unit) {
        viewModel.analyticManager.trackEvent(
            eventName = "chat_mode_interests_screen_seen",
            properties = mapOf("page_source" to pageSource)
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // matchParentSize sizes the image to the outer Box without affecting how that Box is
        // measured. Because it comes first, it draws beneath the content.
        ImageComposable(
            modifier = Modifier.matchParentSize(),
            resId = R.drawable.background_interest_screen,
            contentScale = ContentScale.Crop
        )
        // Only this inner Box gets systemBarsPadding, so the background stays unpadded while the
        // state views below are inset.
        Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            // Loading state codes: 0 loading, 1 loaded, -1 no network, -2 error
            when (state.loadingState) {
                0 -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(32.dp),
                            color = ComposeColor.Secondary,
                            trackColor = ComposeColor.Transparent
                        )
                    }
                }

                1 -> {
                    ChatInterestsContent(viewModel, state, pageSource = pageSource)
                }

                -1 -> {
                    // Retry asks the view model for the interests again. This view is replaced
                    // only when that request changes loadingState.
                    NoInternetState(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        onRetryClick = { viewModel.getCreatorInterests() },
                        contentColor = ComposeColor.Secondary,
                        borderColor = ComposeColor.Secondary
                    )
                }

                -2 -> {
                    // Retry uses the same reload call as the no-network branch, so both failure
                    // views recover the same way.
                    SomethingWentWrongState(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        onRetryClick = { viewModel.getCreatorInterests() },
                        contentColor = ComposeColor.Secondary,
                        borderColor = ComposeColor.Secondary
                    )
                }

                // Code 2 and any unlisted code draw nothing, leaving only the background visible.
                2 -> {}

                else -> {}
            }
        }
    }
}

@Composable
fun ChatInterestsContent(
    viewModel: ChatGoOnlineBaseViewModel,
    state: ChatGoOnlineBaseViewModel.State,
    pageSource: String
) {
    // This is true as soon as one interest is selected. For example, three items with only the
    // second selected give true, and none selected gives false. The value both enables the Save
    // chip and guards its click.
    val doRemove = state.interestsList.any {
        it.isSelected
    }

    Column(
        modifier =
        Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Tell us",
                color = ComposeColor.Tertiary,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "Your Interests",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.headlineLarge
            )
            Text(
                text = "Select upto 3 interests.",
                color = ComposeColor.Silver,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Items come straight from state, so a tap only reaches the view model, with the
            // item's interest string sent as the slug. The highlight changes only after the view
            // model emits a list with updated isSelected flags.
            SelectableGrid(
                items = state.interestsList,
                accentColor = ComposeColor.Secondary,
                backgroundColor = ComposeColor.Secondary,
                titleColor = ComposeColor.Tertiary,
                subtitleColor = ComposeColor.Transparent,
                textStyle = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                getText = { it.interest },
                isSelected = { it.isSelected },
                onItemClick = { slug -> viewModel.doAction(ChatGoOnlineBaseViewModel.Action.InterestSelected(slug = slug.interest)) }
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isEnable and the check inside onClick both use doRemove, so a click with nothing
            // selected does nothing even if the chip delivers it.
            ContentChip(
                modifier = Modifier.fillMaxWidth(),
                textComposable = { Text(text = "Save") },
                isEnable = doRemove,
                onClick = {
                    if (doRemove) {
                        // The whole list is sent, selected and unselected items alike, so the
                        // receiver must read isSelected to find the choices. pageSource goes along
                        // with the save, as it does for Dismiss.
                        viewModel.doAction(
                            action =
                            ChatGoOnlineBaseViewModel.Action.SaveInterestsAction(selectedInterests = state.interestsList),
                            pageSource = pageSource
                        )
                    }
                }
            )
            HeightSpacer(8.dp)
            Text(
                text = "You can edit your interests in your profile later.",
                color = ComposeColor.Background,
                style = MaterialTheme.typography.bodySmall
            )
            HeightSpacer(60.dp)
            Text(
                text = "100% Safe and Private",
                color = ComposeColor.Success,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
