package com.prirador.longclaw.tc

/**
 * A granted Truecaller one-tap consent: the authorization code for the given state.
 */
data class OTOAuthData(
    val authorizationCode: String,
    val state: String?
)
