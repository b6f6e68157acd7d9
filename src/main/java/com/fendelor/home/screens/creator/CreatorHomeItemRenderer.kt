package com.fendelor.home.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

/**
 * One lazy-list item that draws either the announcements section (mode 0) or the "Go Online"
 * button (mode 1). The two public constructors differ only in argument order: (uiState, viewModel)
 * gives the button and (viewModel, uiState) gives announcements.
 */
class CreatorHomeItemRenderer private constructor(
    private val mode: Int,
    private val uiState: MutableState<CreatorHomeChatScreenViewModel.State>,
    private val viewModel: CreatorHomeChatScreenViewModel,
) : @Composable LazyItemScope.() -> Unit {

    // Renders the "Go Online" button.
    constructor(
        uiState: MutableState<CreatorHomeChatScreenViewModel.State>,
        viewModel: CreatorHomeChatScreenViewModel,
    ) : this(1, uiState, viewModel)

    // Renders the announcements section.
    constructor(
        viewModel: CreatorHomeChatScreenViewModel,
        uiState: MutableState<CreatorHomeChatScreenViewModel.State>,
    ) : this(0, uiState, viewModel)

    @Suppress("UNUSED_PARAMETER")
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Only 0 selects announcements; any other mode value draws the button.
        if (mode == 0) {
            // Keyed on viewModel, so the same callback instance survives recomposition and is
            // rebuilt only when the view model changes.
            val onAnnouncementTapped = remember(viewModel) { CreatorHomeActionLambda(viewModel, 1) }
            AnnouncementsSection(
                announcements = uiState.value.announcements,
                onAnnouncementTapped = onAnnouncementTapped,
            )
        } else {
            // The string key is constant, so the runner is rebuilt only when uiState or viewModel
            // changes.
            val onGoOnlineClick = remember(uiState, viewModel, "creator_home") {
                CreatorHomeGoOnlineRunner(viewModel, uiState)
            }
            // The button stays clickable when go-online is disabled. The runner then shows the
            // blocked reason instead of navigating. Because clickableRipple comes before padding,
            // the padded area is tappable too.
            Box(
                modifier = Modifier
                    .clickableRipple(onClick = onGoOnlineClick)
                    .background(
                        color = if (uiState.value.chatGoOnlineEnabled) ComposeColor.Secondary else ComposeColor.Silver,
                        shape = ConnectoShapes.SquareShape,
                    )
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Go Online",
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
