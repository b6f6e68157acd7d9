/*
 * Pairs RTM and RTC tokens and channels with call and session ids.
 */
package com.fendelor.data.local.call

data class CreatorGoOnlineLocal(
    val rtmToken: String = "",
    val rtmChannel: String = "",
    val rtcToken: String = "",
    val rtcChannel: String = "",
    val callId: Long = -1,
    val sessionId: Long = -1,
)
