/*
 * Applies one update to a state object passed as Any?. The selector chooses the branch: 0 casts to
 * chat State and sets the audio player speed. Any other value casts to
 * AudioVerificationViewModel.State and treats speed as the recording duration. A mismatched type
 * throws ClassCastException.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.onboarding.viewModel.AudioVerificationViewModel

class StateUpdater(
    val selector: Int,
    val speed: Float
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any=when(selector){

        0->{
            val state=it as State
            state.copy(
                audioPlayerData=state.audioPlayerData.copy(
                    speed=speed
                )
            )
        }
        else->{
            // With speed 2.0 the recording counts as too short, and with 2.5 it does not.
            val state=it as AudioVerificationViewModel.State
            // recordings of two seconds or less are flagged as too short
            state.copy(
                isRecordingTooShort=speed <= 2.0f,
                recordingDuration=speed
            )
        }

    }
}
