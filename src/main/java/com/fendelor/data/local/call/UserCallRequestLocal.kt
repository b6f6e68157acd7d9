/*
 * Holds the RTC token, channel and call id for a call request, with no creator data.
 */
package com.fendelor.data.local.call

data class UserCallRequestLocal(
    val rtcToken: String,
    val rtcChannel: String,
    val callId: Long
)
