/*
 * Serializable holder for an OTP value, which stays null when no otp field is decoded.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class OtpAutoReadResponse(
    val otp: String? = null,
)
