package com.prirador.v2.android.sdk.network.model

/**
 * Merchant switches read by the SDK.
 */
data class Config(
    val isSilentAuthEnabled: Boolean?
)
