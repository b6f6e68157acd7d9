/*
 * Handles one call-state update by logging it, showing the call duration when the manager's
 * current state is reported, and then pushing a state update.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.state.call.CallManagerState
import com.fendelor.utilities.Log

class CallStateObserver(private val homeViewModel: UserHomeViewModel) {
  suspend operator fun invoke(callState: CallManagerState) {
    val viewModel = homeViewModel
    val callManager = viewModel.callManager

    Log.d("UserHomeViewModel", "currentCallState: $callState")

    val currentCallState = callManager.callState.value
    if (currentCallState.isReported) {
      val durationInMillis = callManager.callState.value.duration
      // With whole-number division, 125000 ms gives 2 minutes and 5 leftover seconds, shown as
      // "2min 5sec".
      val minutes = durationInMillis / 1000 / 60
      val seconds = durationInMillis / 1000 % 60
      val callDuration = "${minutes}min ${seconds}sec"
      viewModel.showCallDuration(callDuration)
    }

    viewModel.updateState { copy() }
  }
}
