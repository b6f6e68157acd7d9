/*
 * Draws one of two chat-tab list items, chosen by a mode fixed when the renderer is built: the
 * announcements section or the Go Online button. The two public constructors take the same types
 * in swapped order, and that order alone sets the mode. Callbacks are built through remember so
 * the same handler object survives recomposition. Announcement taps go through
 * CreatorHomeAnnouncementTap, which acts only on web announcements that carry a link.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.AnnouncementTypeData
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

/**
 * The mode is private and set to 0 for announcements or 1 for the button. invoke tests only for 0,
 * so any other value would also draw the button.
 */
class CreatorHomeItemRenderer private constructor(
    private val mode: Int,
    private val uiState: State<CreatorHomeChatScreenViewModel.State>,
    private val viewModel: CreatorHomeChatScreenViewModel,
) {

    // Renders the "Go Online" button.
    constructor(
        uiState: State<CreatorHomeChatScreenViewModel.State>,
        viewModel: CreatorHomeChatScreenViewModel,
    ) : this(1, uiState, viewModel)

    // Renders the announcements section.
    constructor(
        viewModel: CreatorHomeChatScreenViewModel,
        uiState: State<CreatorHomeChatScreenViewModel.State>,
    ) : this(0, uiState, viewModel)

    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (mode == 0) {
            val onAnnouncementTapped = remember(viewModel) { CreatorHomeAnnouncementTap(viewModel) }
            AnnouncementsSection(
                announcements = uiState.value.announcements,
                onAnnouncementClick = onAnnouncementTapped,
            )
        } else {
            // The string key is constant, so the runner is rebuilt only when uiState or viewModel
            // changes.
            val onGoOnlineClick = remember(uiState, viewModel, "creator_home") {
                CreatorHomeGoOnlineRunner(viewModel, uiState)
            }
            // The click modifier comes before background and padding, so the tap area covers the
            // whole padded, full-width box. When going online is disabled, the background turns
            // silver, but the tap still runs the runner, which then toasts the blocked reason.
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

/**
 * Announcement tap on the chat tab (kind 1 of CreatorHomeActionLambda): a web announcement with a
 * non-empty webUrl opens that page; other announcements do nothing.
 */
class CreatorHomeAnnouncementTap(
    private val viewModel: CreatorHomeChatScreenViewModel,
) : (AnnouncementTypeData) -> Unit {
    override fun invoke(data: AnnouncementTypeData) {
        // The smart cast after the is-check gives access to webUrl; a null or empty link is
        // dropped silently.
        if (data is AnnouncementTypeData.WebData) {
            val link = data.webUrl
            if (!link.isNullOrEmpty()) {
                viewModel.postSideEffect(CreatorHomeChatScreenViewModel.SideEffects.GoToWebPage(link))
            }
        }
    }
}
