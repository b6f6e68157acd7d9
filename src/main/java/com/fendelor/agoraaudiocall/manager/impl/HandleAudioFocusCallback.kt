/*
 * Turns audio-focus events into call-manager changes. The start and stop events for call-mode
 * listening both reset callStateCode; start then starts timer 3, and stop cancels it. Bluetooth
 * and speaker events become AudioFocusStateUpdate transitions with codes 0 and 1.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.AudioFocusCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * handleAudioFocusCallback
 * Routes a single AudioFocusCallback event to the appropriate state update.
 */
internal fun CreatorCallManagerImpl.handleAudioFocusCallback(audioFocusCallback: AudioFocusCallback, scope: CoroutineScope) {
    when (audioFocusCallback) {
        is AudioFocusCallback.StartListenToCallModeChange -> {
            this.callStateCode = 0
            this.timerRunner.startTimer(3)
        }
        is AudioFocusCallback.StopListenToCallModeChangeWithHangUp -> {
            this.callStateCode = 0
            this.timerRunner.cancelTimer(3)
            // syncAudioRoutes suspends, since it waits a second before re-applying the speaker and
            // Bluetooth flags. This handler is not suspending, so that work is launched in the
            // caller's scope.
            scope.launch { this@handleAudioFocusCallback.syncAudioRoutes() }
        }
        is AudioFocusCallback.BluetoothDeviceConnected ->
            updateCallState(AudioFocusStateUpdate(audioFocusCallback, 0))
        is AudioFocusCallback.SetSpeakerEnable ->
            updateCallState(AudioFocusStateUpdate(audioFocusCallback, 1))
    }
}
