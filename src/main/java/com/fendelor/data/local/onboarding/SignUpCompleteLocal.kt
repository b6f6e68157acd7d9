/*
 * Carries a completed sign-up's user id, JWT and refresh tokens, nullable user profile, and
 * country and currency codes.
 */
package com.fendelor.data.local.onboarding

import com.fendelor.data.remote.profile.UserResponse

data class SignUpCompleteLocal (
    val userId: Int,
    val jwtToken: String,
    val refreshToken: String,
    val users:UserResponse?,
    val countryCodetext: String,
    val currencyCode: String
)
