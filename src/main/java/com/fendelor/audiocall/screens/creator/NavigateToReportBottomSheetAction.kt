/*
 * Callback that posts a side effect to open the report bottom sheet, filled from the view model's
 * current UI state.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect

internal class NavigateToReportBottomSheetAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        // Call id, report options and user name are read from uiState each time the callback runs,
        // not when it is built, so they match the state at the moment of the tap.
        viewModel.postSideEffect(
            CreatorCallSideEffect.NavigateToReportBottomSheet(
                viewModel.uiState.value.callId,
                viewModel.uiState.value.reportOptions,
                viewModel.uiState.value.userData.name
            )
        )
    }
}
