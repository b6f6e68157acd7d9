/*
 * Audio routing and call-mode events as values; the interface is not sealed, so a when over it
 * needs an else branch.
 */
package com.fendelor.agoraaudiocall.manager.callback

interface AudioFocusCallback {
    data class SetSpeakerEnable(val isEnable: Int) : AudioFocusCallback
    data class BluetoothDeviceConnected(val isConnected: Int) : AudioFocusCallback
    data object StartListenToCallModeChange : AudioFocusCallback
    data object StopListenToCallModeChangeWithHangUp : AudioFocusCallback
}
