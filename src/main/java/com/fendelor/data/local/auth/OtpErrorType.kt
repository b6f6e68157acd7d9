package com.fendelor.data.local.auth

import androidx.annotation.IntDef

@IntDef(
    OtpErrorType.INVALID,
    OtpErrorType.EXPIRED,
    OtpErrorType.LIMIT_REACHED,
    OtpErrorType.CLEAR,
    OtpErrorType.NONE,
)
/**
 * Values are not ordered by severity, and NONE and INVALID are negative, so compare by equality,
 * not by range.
 */
internal annotation class OtpErrorType {
    companion object {
        const val INVALID: Int = -1 // Invalid OTP
        const val EXPIRED: Int = 0 // OTP has expired
        const val LIMIT_REACHED: Int = 1 // OTP attempt limit reached
        const val CLEAR: Int = 2
        const val NONE: Int = -2 // No error
    }
}
