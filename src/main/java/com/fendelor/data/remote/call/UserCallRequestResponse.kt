/*
 * Deserializes a call-request reply in which all three fields may be absent, then turns it into
 * the local model through toLocal.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.UserCallRequestLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserCallRequestResponse(
    @SerialName("rtcToken")
    val rtcToken: String? = null,
    @SerialName("rtcChannel")
    val rtcChannel: String? = null,
    @SerialName("callId")
    val callId: Long? = null
){
    /**
     * Absent values become defaults: empty strings for token and channel, 0 for callId.
     */
    fun toLocal(): UserCallRequestLocal {
        return UserCallRequestLocal(
            rtcToken = rtcToken ?: "",
            rtcChannel = rtcChannel ?: "",
            callId = callId ?: 0
        )
    }
}
