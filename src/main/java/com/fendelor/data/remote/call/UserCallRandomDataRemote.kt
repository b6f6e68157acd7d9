/*
 * Serializable random-call payload holding an RTC token, channel, call id and creator, each
 * optional until toLocal builds the non-null local model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.UserCallRandomDataLocal
import kotlinx.serialization.Serializable

@Serializable
data class UserCallRandomDataRemote(
    val rtcToken: String? = null,
    val rtcChannel: String? = null,
    val callId: Long? = null,
    val creator: UserDataMini? = null
) {
    /**
     * Absent fields become empty strings, a callId of -1 and a default-constructed UserDataMini.
     */
    fun toLocal() = UserCallRandomDataLocal(
        rtcToken = this.rtcToken ?: "",
        rtcChannel = this.rtcChannel ?: "",
        callId = this.callId ?: -1,
        creatorData = this.creator ?: UserDataMini()
    )
}
