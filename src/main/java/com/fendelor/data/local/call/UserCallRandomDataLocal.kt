/*
 * Holds the RTC token, channel and call id for a random call, plus the creator's data.
 */
package com.fendelor.data.local.call

import com.fendelor.data.data.agoraSignaling.UserDataMini

data class UserCallRandomDataLocal(
    val rtcToken: String,
    val rtcChannel: String,
    val callId: Long,
    val creatorData: UserDataMini
)
