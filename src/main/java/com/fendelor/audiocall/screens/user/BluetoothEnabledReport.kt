/*
 * Sends a chat event tagged "bluetooth" built from the current Bluetooth flag, event data and the
 * call manager's call id, then tells the call manager about a volume change with code 2 and an
 * audio action code derived from the flag.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

internal class BluetoothEnabledReport(private val viewModel: UserCallViewModel) : () -> Unit {
  override fun invoke() {
    val state = viewModel.state.value
    viewModel.reportChatEvent(
        state.isBluetoothEnabled,
        state.eventData.creatorId,
        viewModel.callManager.callState.value.callId,
        state.eventData.creatorPosId,
        "bluetooth",
        state.eventData.filterName,
        state.eventData.callRate,
        state.eventData.walletBalance,
        state.eventData.creatorStatus,
        state.eventData.pageSource,
    )
    // The flag is read again from state.value rather than from the snapshot above, so the action
    // code uses whatever value is current at this point.
    viewModel.callManager.onVolumeChanged(
        2, swapAudioActionCode(viewModel.state.value.isBluetoothEnabled)
    )
  }
}
