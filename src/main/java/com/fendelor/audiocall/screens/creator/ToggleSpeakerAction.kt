/*
 * Callback that sends audio option 1 to the call manager, along with a value computed by
 * swapAudioActionCode from the current isSpeakerEnabled flag.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.utilities.annotations.call.swapAudioActionCode

internal class ToggleSpeakerAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        // ScreenStateEffect checks this same isSpeakerEnabled flag, testing it against 0, before
        // turning keep-screen-on on.
        val swapped = swapAudioActionCode(viewModel.uiState.value.isSpeakerEnabled)
        // Audio option 1 is the speaker.
        viewModel.callManager.onVolumeChanged(
            1,
            swapped
        )
    }
}
