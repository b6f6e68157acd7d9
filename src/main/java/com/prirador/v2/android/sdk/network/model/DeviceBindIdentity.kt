package com.prirador.v2.android.sdk.network.model

/**
 * A contact already bound to this device: its value, type (phone, email), carrier and id.
 */
data class DeviceBindIdentity(
    val value: String,
    val type: String,
    val carrier: String?,
    val dbiId: String
)
