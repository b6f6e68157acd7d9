package com.fendelor.audiocall.viewmodel.user

/**
 * How the user's call came to an end, as the in-call screen shows it: ended (with its duration and
 * the end message, if any) or stopped for want of balance. Null in state while the call runs.
 */
sealed interface CallResult {
    data class Ended(val duration: String, val message: String? = null) : CallResult
    data object InsufficientBalance : CallResult
}
