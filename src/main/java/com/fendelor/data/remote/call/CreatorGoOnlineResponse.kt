/*
 * Deserialized go-online reply whose fields may all be absent; toLocal maps it to a local model
 * with non-null defaults.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CreatorGoOnlineLocal
import kotlinx.serialization.Serializable

@Serializable
data class CreatorGoOnlineResponse(
    val rtmToken: String?=null,
    val rtmChannel: String?=null,

    val rtcToken: String?=null,
    val  rtcChannel: String?=null,

    val callId: Long?=null,
    val sessionId: Long?=null,
) {
    fun toLocal(): CreatorGoOnlineLocal {
        // Absent strings become empty, an absent callId becomes 0 and an absent sessionId becomes
        // -1.
        return CreatorGoOnlineLocal(
            rtmToken = this.rtmToken ?: "",
            rtmChannel = this.rtmChannel ?: "",
            rtcToken = this.rtcToken ?: "",
            rtcChannel = this.rtcChannel ?: "",
            callId = this.callId ?: 0L,
            sessionId = this.sessionId ?: -1L,
        )
    }
}
