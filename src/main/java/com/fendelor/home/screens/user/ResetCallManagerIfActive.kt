/*
 * Clears the call manager's incoming call when the home screen state is anything other than 0.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState

import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal fun resetCallManagerIfActive(
    viewModel: UserHomeViewModel,
    homeState: androidx.compose.runtime.State<UserHomeState>
) {
    // Passing null to onIncomingCall is the reset, while state 0 leaves the call untouched.
    if (homeState.value.currentScreenState != 0) {
        viewModel.callManager.onIncomingCall(null)
    }
}
