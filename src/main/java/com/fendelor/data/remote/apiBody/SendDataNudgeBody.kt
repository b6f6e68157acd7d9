/*
 * Serializable body of two Long ids, sent as JSON keys uid and cid.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendDataNudgeBody(
    @SerialName("uid") val userId: Long,
    @SerialName("cid") val callId: Long,
)
