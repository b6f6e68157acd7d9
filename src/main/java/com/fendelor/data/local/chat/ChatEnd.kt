/*
 * Holds chat-end details as a SocketData payload, serialized by kotlinx.serialization under the
 * short keys named in each SerialName.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class ChatEnd(
    @SerialName("totTm") val totalChatDuration: Long? = null,
    @SerialName("ise") val isSessionEnd: Boolean? = null,
    @SerialName("rea") val reason: String? = null,
    @SerialName("cId") val chatId: String? = null,
    @SerialName("clid") val callId: Long? = null,
    @SerialName("sId") val sessionId: Long? = null
) : SocketData
