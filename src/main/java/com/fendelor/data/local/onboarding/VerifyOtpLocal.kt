/*
 * Holds OTP verification output: a Long user id, tokens, nullable profile, codes, and an online
 * flag that defaults to false.
 */
package com.fendelor.data.local.onboarding

import com.fendelor.data.remote.profile.UserResponse

data class VerifyOtpLocal(
    val userId: Long,
    val jwtToken: String,
    val refreshToken: String,
    val users:UserResponse?,
    val countryCode: String,
    val currencyCode: String,
    val isOnlineEnable:Boolean =false
)
