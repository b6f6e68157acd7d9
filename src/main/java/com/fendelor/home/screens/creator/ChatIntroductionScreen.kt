/*
 * Shows a full-screen introduction page for a chat mode over a cropped background image and picks
 * what to draw from the view model's integer loading code. On first composition it asks the view
 * model for creator interests and records a "chat_mode_intro_screen_seen" analytics event tagged
 * with the page source. When the code is 1, the content composable lists three features and a
 * button. The button logs the tap and, if interests are present, moves the shared state to page
 * index 1. The view model owns all state: the screen reads it, posts updates and side effects, and
 * both error states retry through the same interests fetch.
 */
package com.fendelor.home.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.R
import com.fendelor.home.composable.homeScreen.imageWithText
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel

@Composable
fun ChatIntroductionScreen(pageSource: String, viewModel: ChatGoOnlineBaseViewModel) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted by the
    // view model recomposes this screen.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition; leaving and re-entering composition fetches and logs again.
    LaunchedEffect(Unit) {
        viewModel.getCreatorInterests()

        viewModel.analyticManager.trackEvent(
            eventName = "chat_mode_intro_screen_seen",
            properties = mapOf("page_source" to pageSource)
        )
    }

    // Back is consumed here: it is logged as "back", then the view model posts OnBackPress,
    // which pops the flow.
    BackHandler {
        viewModel.logIntroScreenAction(pageSource, "back")
        viewModel.postSideEffect(ChatGoOnlineBaseViewModel.SideEffects.OnBackPress)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // matchParentSize sizes the image to the outer Box without adding to its measured size,
        // and Crop fills that area, so the background runs edge to edge behind the bars.
        ImageComposable(
            modifier = Modifier.matchParentSize(),
            model = R.drawable.chat_intro_screen_back_wala,
            contentScale = ContentScale.Crop
        )

        // Only this inner layer takes system bar padding, so the foreground content stays clear of
        // the status and navigation bars while the image stays full bleed.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            // Loading state codes as reported by the view model
            when (state.loadingState) {
                1 -> {
                    // The current state snapshot is passed down, so the content composable does
                    // not collect the flow itself.
                    ChatIntroductionContent(viewModel, state, pageSource)
                }

                0 -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(32.dp),
                            color = ComposeColor.Secondary,
                            trackColor = ComposeColor.Transparent
                        )
                    }
                }

                -1 -> {
                    // Retry repeats the same interests fetch that the launch effect starts.
                    NoInternetState(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        onRetry = { viewModel.getCreatorInterests() },
                        borderColor = ComposeColor.Secondary,
                        contentColor = ComposeColor.Secondary
                    )
                }

                -2 -> {
                    // This state uses the same retry path as the offline case, differing only in
                    // the message composable shown.
                    SomethingWentWrongState(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        onRetry = { viewModel.getCreatorInterests() },
                        borderColor = ComposeColor.Secondary,
                        contentColor = ComposeColor.Secondary
                    )
                }

                // Code 2 and any unlisted code draw nothing here, leaving only the background
                // image visible.
                2 -> Unit

                else -> Unit
            }

        }
    }

}

/**
 * The click handler below reads the state captured at the last recomposition, so its interests
 * check sees the list as of that snapshot.
 */
@Composable
fun ChatIntroductionContent(
    viewModel: ChatGoOnlineBaseViewModel,
    state: ChatGoOnlineBaseViewModel.State,
    pageSource: String
) {
    // SpaceEvenly spreads the three children vertically (heading, feature list with button,
    // footer) with equal gaps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Now introducing",
                color = ComposeColor.Tertiary,
                style = MaterialTheme.typography.bodyLarge
            )

            HeightSpacer(4f)

            Text(
                text = "Exclusive Chats!",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three feature rows and the button are separated by the parent's 48 dp spacing.
            imageWithText(
                img = R.drawable.cm_ic_one_on_one,
                text = "One-on-One chats"
            )
            imageWithText(
                img = R.drawable.cm_ic_audio_notes_line,
                text = "Audio Notes"
            )
            imageWithText(
                img = R.drawable.cm_ic_secuity_100,
                text = "100% Privacy"
            )

            // Modifier order matters: clip comes before clickableRipple so the ripple is clipped
            // to the shape, and padding comes last so the background and the tap area both include
            // the 12 dp vertical padding.
            Text(
                text = "Let's Go!",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = ConnectoShapes.SquareShape)
                    .clickableRipple(
                        onClick = {
                            viewModel.logIntroScreenAction(pageSource, "lets_go")
                            // The tap is always logged; the flow moves on to the interests page
                            // only when there are interests to choose from.
                            if (state.interestsList.isNotEmpty()) {
                                // Copy changes only the page index, so every other field of the
                                // state is kept.
                                viewModel.updateState { copy(currentSelectedPageIndex = 1) }
                            }
                        }
                    )
                    .background(color =  ComposeColor.Secondary, shape = RectangleShape)
                    .padding(vertical = 12.dp),
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
        }

        // The footer is the last child of the SpaceEvenly column, so it sits below the button with
        // an equal gap.
        Text(
            text = "100% Safe and Private",
            color = ComposeColor.Success,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
