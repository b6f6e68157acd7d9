package com.prirador.autoread.model

/**
 * One auto-read outcome: the OTP, or an error message, with a status code (0 = read).
 */
data class OTPAutoReadResult(
    val otp: String?,
    val errorMessage: String?,
    val code: Int
)
