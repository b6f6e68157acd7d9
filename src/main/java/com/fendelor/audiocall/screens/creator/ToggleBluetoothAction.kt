/*
 * Callback that sends audio option 2 to the call manager, along with a value computed by
 * swapAudioActionCode from the current isBluetoothEnabled flag.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

internal class ToggleBluetoothAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        // The flag is read from uiState on every invocation, so the value sent is derived from the
        // latest state rather than from construction time.
        val swapped = swapAudioActionCode(viewModel.uiState.value.isBluetoothEnabled)
        // Audio option 2 is bluetooth.
        viewModel.callManager.onVolumeChanged(
            2,
            swapped
        )
    }
}
