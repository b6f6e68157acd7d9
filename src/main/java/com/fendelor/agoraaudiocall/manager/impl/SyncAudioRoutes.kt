package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.delay

/**
 * syncAudioRoutes
 * After a 1-second delay, re-applies the current speaker/Bluetooth route
 * flags from state.
 */
internal suspend fun CreatorCallManagerImpl.syncAudioRoutes() {
    // Both flags are read after the delay, so changes made while waiting are applied.
    delay(1000L)
    this.audioFocusManager.toggleAudioRoute(1, this.callState.value.isSpeakerOn)
    this.audioFocusManager.toggleAudioRoute(2, this.callState.value.isBluetoothOn)
}
