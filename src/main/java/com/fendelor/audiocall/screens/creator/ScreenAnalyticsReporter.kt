/*
 * Logs one screen-view analytics event that matches the screen state stored in the Compose state
 * passed in. The call id, user id and remaining time all come from that state. Only the
 * ringing-state event also asks the view model, for its call source.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.MutableState

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.util.RuntimeConstants

internal class ScreenAnalyticsReporter(
    private val viewModel: CreatorCallViewModel,
    private val state: MutableState<CreatorCallState>,
) {
    fun report() {
        // -1 means no call id is known yet.
        if (state.value.callIdForAnalytics == -1L) {
            return
        }

        // Only states 1, 2 and 3 log an event, and any other value logs nothing. For example, call
        // id 42 in state 2 calls logConnectedScreenViewed("42", userId as a string).
        when (state.value.currentScreenState) {
            1 -> viewModel.logRingingScreenViewed(
                state.value.callIdForAnalytics.toString(),
                viewModel.callSource()
            )
            2 -> viewModel.logConnectedScreenViewed(
                state.value.callIdForAnalytics.toString(),
                state.value.userData.userId.toString()
            )
            3 -> viewModel.logDisconnectedScreenViewed(
                state.value.callIdForAnalytics.toString(),
                state.value.userData.userId.toString(),
                state.value.timeRemaining,
                RuntimeConstants.userWalletBalance
            )
        }
    }
}
