/*
 * Callback that sends audio option 0 to the call manager, along with a value computed by
 * swapAudioActionCode from the current isMute flag.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

internal class ToggleMuteAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        // isMute is read from uiState on every invocation, so repeated taps each start from
        // whatever state the view model holds at that moment.
        val swapped = swapAudioActionCode(viewModel.uiState.value.isMute)
        // Audio option 0 is the microphone mute.
        viewModel.callManager.onVolumeChanged(
            0,
            swapped
        )
    }
}
