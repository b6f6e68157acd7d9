/*
 * Models the signaling payloads as a sealed, serializable hierarchy: each subclass's SerialName is
 * its polymorphic type tag, and property SerialNames map short JSON keys onto readable fields.
 */
package com.fendelor.data.data.agoraSignaling

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Payload: RTMMessage {
    /**
     * cid and user have no defaults, so decoding fails when either key is absent.
     */
    @Serializable
    @SerialName("callRequest")
    data class CallJoinRequest(
        @SerialName("cid")
        val callId: Long,
        @SerialName("user")
        val userData: UserDataMini
    ): Payload()

    /**
     * All fields default to null, so any absent key decodes as null.
     */
    @Serializable
    @SerialName("callNudge")
    data class CallNudge(
        @SerialName("cid")
        val callId: Long? = null,
        @SerialName("dis")
        val discount: String? = null,
        @SerialName("price")
        val price: String? = null,
        @SerialName("st")
        val startTime: Long? = null,
        @SerialName("et")
        val endTime: Long? = null,
        @SerialName("isConsumed")
        val consumed: Boolean? = null
    ): Payload()

    /**
     * duration and callId have no SerialName, so their keys are the property names and both are
     * required.
     */
    @Serializable
    @SerialName("callEnd")
    data class CallEnded(
        val duration: Long,
        val callId: Long,
        @SerialName("sId")
        val sessionId: Long? = null,
        @SerialName("ise")
        val isSessionEnded: Boolean? = null,
        @SerialName("msg")
        val message: String? = null
    ): Payload()

    @Serializable
    @SerialName("callTimer")
    data class CallTimer(
        @SerialName("timer") val timer: Long,
        @SerialName("callId") val callId: Long
    ): Payload()
}
