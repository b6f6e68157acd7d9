package com.prirador.v2.android.sdk.dto

/**
 * How the user is identified: by phone (PHONE or MOBILE), by email, or through a channel button.
 */
enum class AuthenticationMedium {
    PHONE,
    MOBILE,
    EMAIL,
    CHANNEL
}
