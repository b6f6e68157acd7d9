package com.prirador.v2.android.sdk.network.model

/**
 * The state (session handle) the server gives an app installation.
 */
data class StateApiResponse(
    val state: String?
)
