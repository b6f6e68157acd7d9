/*
 * Reports that the notify-users bottom sheet was seen. The event is tagged with
 * callIdForAnalytics, which is read from the Compose state passed in by the screen and not from
 * the view model's uiState.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.runtime.MutableState

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.data.state.call.CreatorCallState

internal class NotifyBottomSheetSeenReporter(
    private val viewModel: CreatorCallViewModel,
    private val state: MutableState<CreatorCallState>,
) {
    fun report() {
        val callId = state.value.callIdForAnalytics
        viewModel.trackNotifyUsersBottomSheetSeen(callId)
    }
}
