/*
 * Callback that posts the room-stats navigation side effect through the view model. Unlike the
 * report action, it reads nothing from the UI state and passes no data.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect

internal class NavigateToRoomStatsAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.postSideEffect(CreatorCallSideEffect.NavigateToRoomStats)
    }
}
