/*
 * Reducer for the audio screen's State that sets footer timer text and helper-text visibility by
 * mode.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.onboarding.viewModel.AudioVerificationViewModel.State
import com.fendelor.utilities.extension.formatMinutesColonSeconds

class AudioTimerStateUpdate(
    private val viewModel: AudioVerificationViewModel,
    private val mode: Int
) : (State) -> State {
    override fun invoke(current: State): State =
        when (mode) {
            // Mode 0 resets the footer to 00:00; helper text needs more than 10 recorded seconds,
            // so exactly 10 keeps it hidden.
            0 -> current.copy(footerText = "00:00", showHelperText = viewModel.state.value.recordedSeconds > 10L)
            else -> current.copy(footerText = formatMinutesColonSeconds(viewModel.timer.currentMillis() / 1000), showHelperText = true)
        }
}
