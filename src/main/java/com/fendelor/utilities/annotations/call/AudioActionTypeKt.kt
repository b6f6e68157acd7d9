package com.fendelor.utilities.annotations.call

// Toggles mute/unmute; any other value maps to OFF
fun swapAudioActionCode(@AudioActionType code: Int): Int {
    // For example, swapAudioActionCode(0) is 1, (1) is 0, and (5) is 2 (OFF).
    return when (code) {
        AudioActionType.MUTE -> AudioActionType.UNMUTE
        AudioActionType.UNMUTE -> AudioActionType.MUTE
        else -> AudioActionValue.OFF
    }
}
