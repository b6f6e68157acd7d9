package com.fendelor.utilities.annotations.call

// Toggles mute/unmute; any other value maps to OFF
fun @receiver:AudioActionType Int.swap(): Int {
    // For example, 0.swap() is 1, 1.swap() is 0, and 5.swap() is 2 (OFF).
    return when (this) {
        AudioActionType.MUTE -> AudioActionType.UNMUTE
        AudioActionType.UNMUTE -> AudioActionType.MUTE
        else -> AudioActionValue.OFF
    }
}
