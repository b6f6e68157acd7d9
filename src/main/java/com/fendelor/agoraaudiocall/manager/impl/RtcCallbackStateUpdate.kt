/*
 * Turns an RTC audio callback into a state transformer that updates mute flags and speaking
 * indicators in CallManagerState. The integer case picks the branch, and each branch casts the
 * callback, unchecked, to the subtype it expects.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import com.fendelor.data.state.call.CallManagerState

class RtcCallbackStateUpdate(
    private val callback: RTCCallback,
    private val caseType: Int,
) : (CallManagerState) -> CallManagerState {

    override fun invoke(currentState: CallManagerState): CallManagerState {

        // Cases 0 and 3 read OnUserMute into isUserMute and isCreatorMute. Muting also clears the
        // matching remote or local indicator, while unmuting keeps its current value. Case 1 and
        // any other value set the remote indicator, and cases 2 and 4 set the local one.
        return when (caseType) {
            0 -> {
                val isMute = (callback as RTCCallback.OnUserMute).isMute
                currentState.copy(
                    isUserMute = isMute,
                    remoteVolumeIndication = if (isMute) {
                        false
                    } else {
                        currentState.remoteVolumeIndication
                    }
                )
            }

            1 -> {
                val volume = (callback as RTCCallback.RemoteAudioIndication).volume
                // A volume counts as speaking at 20 or above: 20 gives true, 19 gives false.
                currentState.copy(remoteVolumeIndication = volume >= 20)
            }

            2 -> {
                val volume = (callback as RTCCallback.LocalAudioIndicatiomn).volume
                currentState.copy(localVolumeIndication = volume >= 20)
            }

            3 -> {
                val isMute = (callback as RTCCallback.OnUserMute).isMute
                currentState.copy(
                    isCreatorMute = isMute,
                    localVolumeIndication = if (isMute) {
                        false
                    } else {
                        currentState.localVolumeIndication
                    }
                )
            }

            4 -> {
                val volume = (callback as RTCCallback.LocalAudioIndicatiomn).volume
                currentState.copy(localVolumeIndication = volume >= 20)
            }

            else ->{
                val volume = (callback as RTCCallback.RemoteAudioIndication).volume
                currentState.copy(remoteVolumeIndication = volume >= 20)
            }

        }
    }

}
