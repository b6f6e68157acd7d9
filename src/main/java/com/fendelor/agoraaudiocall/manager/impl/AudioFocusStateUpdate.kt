/*
 * Turns an audio-focus callback into a state transformer: invoking it returns a copy of
 * CallManagerState with either the Bluetooth flag or the speaker flag replaced, chosen by the
 * integer case.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.AudioFocusCallback
import com.fendelor.data.state.call.CallManagerState

class AudioFocusStateUpdate(
    private val callback: AudioFocusCallback,
    private val caseType: Int
) : (CallManagerState) -> CallManagerState {

    override fun invoke(currentState: CallManagerState): CallManagerState {
        // Cases 0 and 2 read BluetoothDeviceConnected into isBluetoothOn, while 1 and any other
        // value read SetSpeakerEnable into isSpeakerOn. Each cast is unchecked, so the callback
        // subtype must match the case, or a ClassCastException is thrown.
        return when (caseType) {
            0 -> {
                val bluetoothConnection =
                    (callback as AudioFocusCallback.BluetoothDeviceConnected)
                currentState.copy(isBluetoothOn = bluetoothConnection.isConnected)
            }

            1 -> {
                val setSpeaker = (callback as AudioFocusCallback.SetSpeakerEnable)
                currentState.copy(isSpeakerOn = setSpeaker.isEnable)
            }

            2 -> {
                val bleDeviceConnection =
                    (callback as AudioFocusCallback.BluetoothDeviceConnected)
                currentState.copy(isBluetoothOn = bleDeviceConnection.isConnected)
            }

            else -> {
                val setSpeakerEnable = (callback as AudioFocusCallback.SetSpeakerEnable)
                currentState.copy(isSpeakerOn = setSpeakerEnable.isEnable)
            }
        }
    }

}
