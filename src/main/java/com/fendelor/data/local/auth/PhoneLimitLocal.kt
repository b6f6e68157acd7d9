package com.fendelor.data.local.auth

/**
 * Both bounds default to 0, so an unset limit gives an empty length range.
 */
class PhoneLimitLocal(
    val min: Int = 0, // Minimum phone number length
    val max: Int = 0, // Maximum phone number length
)
