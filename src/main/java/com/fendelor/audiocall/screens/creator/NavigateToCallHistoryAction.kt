/*
 * A click handler that posts a call-history navigation side effect to its view model.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel

class NavigateToCallHistoryAction(
    private val viewModel: CreatorRoomStatViewModel
): (() -> Unit) {

    override fun invoke() {

        // The history is read from state at click time, not when the action is constructed.
        viewModel.postSideEffect2(
            CreatorRoomStatViewModel.SideEffect
                .NavigateToCallHistoryBottomSheet(viewModel.state.value.callHistory)
        )

    }

}
