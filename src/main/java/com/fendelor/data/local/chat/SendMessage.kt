/*
 * Models one outgoing socket chat payload, where each field is serialized under a short key and
 * defaults to null, so senders set only the fields they need.
 */
package com.fendelor.data.local.chat

import com.fendelor.utilities.annotations.chat.SocketMessageType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implements the sealed SocketData, so it can be serialized through that interface.
 */
@Serializable
data class SendMessage(
    @SerialName("msg") val content: String? = null,
    @SerialName("typ") @SocketMessageType val messageType: Int? = null,
    @SerialName("dur") val duration: Long? = null,
    @SerialName("rd") val replyMessage: ReplyMessageData? = null,
    @SerialName("isFm") val isFirstTimeMessage: Boolean? = null,
    @SerialName("clId") val callId: Long? = null
) : SocketData
