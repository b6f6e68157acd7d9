/*
 * Handles a disconnect from the screen in two steps: it logs the disconnect for analytics, then
 * records whether the user caused it.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class ScreenActionHandler(
    private val viewModel: CreatorCallViewModel,
) : (Boolean, String) -> Unit {
    override fun invoke(isCallDisconnectedByUser: Boolean, source: String) {
        // Tracking runs before the state update and takes the callId from uiState, not
        // callIdForAnalytics, along with the caller's source string.
        viewModel.trackCallDisconnect(viewModel.uiState.value.callId, source)
        viewModel.updateState(
            { it.copy(isCallDisconnectedByUser = isCallDisconnectedByUser) }
        )
    }
}
