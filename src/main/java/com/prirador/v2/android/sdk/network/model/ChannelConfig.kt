package com.prirador.v2.android.sdk.network.model

/**
 * One identifier type (MOBILE, EMAIL) of the merchant config and the channels offered for it.
 */
data class ChannelConfig(
    val identifierType: String?,
    val channel: List<Channel>?
)

/**
 * A channel of a config: its name (OTP, WHATSAPP...), its type (INPUT, BUTTON) and the OTP length.
 */
data class Channel(
    val name: String?,
    val type: String?,
    val otpLength: Int?
)
