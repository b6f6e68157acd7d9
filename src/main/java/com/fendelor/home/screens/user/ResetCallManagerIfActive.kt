package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState

import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

private fun resetCallManagerIfActive(
    viewModel: UserHomeViewModel,
    homeState: MutableState<UserHomeState>
) {
    // A currentScreenState of 0 skips the reset; every other value resets.
    if (homeState.value.currentScreenState != 0) {
        viewModel.callManager.reset(null)
    }
}
