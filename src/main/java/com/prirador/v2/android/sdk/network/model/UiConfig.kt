package com.prirador.v2.android.sdk.network.model

/**
 * Colours of the login inputs, as the merchant set them.
 */
data class UiConfig(
    val input: Input?,
    val links: Links?
)
