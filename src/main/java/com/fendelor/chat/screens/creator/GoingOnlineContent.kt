/*
 * Composes the GoingOnline control inside an animated-visibility scope. It gives the control a
 * GoingOnlineAction of kind 2, so a click takes the state-update-and-track branch rather than
 * goOffline.
 */
package com.fendelor.chat.screens.creator

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel
import com.fendelor.commonui.composable.GoingOnline

class GoingOnlineContent(
    private val viewModel: CreatorChatLobbyViewModel,
    private val pageSource: String,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Keyed on both arguments, so one action instance survives recompositions until either
        // changes.
        val onClick = remember(viewModel, pageSource) {
            GoingOnlineAction(viewModel, pageSource, 2)
        }
        GoingOnline(onClick = onClick)
    }
}
