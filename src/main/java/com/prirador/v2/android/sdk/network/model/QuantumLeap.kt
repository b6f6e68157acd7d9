package com.prirador.v2.android.sdk.network.model

/**
 * What the server decided for an intent: the channel, the intent to open (URL, deep link, SNA URL
 * or passkey request), the tokens and whether the SDK must poll.
 */
data class QuantumLeap(
    val channel: String,
    val intent: String?,
    val channelAuthToken: String,
    val asId: String?,
    val uid: String?,
    val pollingRequired: Boolean,
    val timerSettings: TimerSettings?,
    val communicationMode: String?
)

/**
 * Polling timeout and interval in milliseconds.
 */
data class TimerSettings(
    val timeout: Long?,
    val interval: Long?
)
