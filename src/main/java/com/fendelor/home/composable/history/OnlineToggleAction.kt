/*
 * Applies an online toggle by updating the screen state, the call use case and the runtime flag,
 * then reporting an "ONLINE_TOGGLE" action event.
 */
package com.fendelor.home.composable.history

import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

internal class OnlineToggleAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke(enable: Boolean) {
        // The screen state changes first, so the UI reflects the new value before the other stores
        // are updated.
        viewModel.updateState { copy(isOnlineEnabled = enable) }
        viewModel.callUseCase.setIsOnelineEnable(enable)
        RuntimeConstants.setOnlineEnable(enable)
        viewModel.triggerActionEvent("ONLINE_TOGGLE")
    }
}
