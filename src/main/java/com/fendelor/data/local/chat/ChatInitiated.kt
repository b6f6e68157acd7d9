/*
 * Socket payload for a started chat, read from short serialized names.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys leave fields null.
 */
@Serializable
internal data class ChatInitiated(
    @SerialName("cId")
    val chatId: String? = null,
    @SerialName("clid")
    val callId: Long? = null,
    @SerialName("fiMsg")
    val firstMessage: FirstTimeMessage? = null,
) : SocketData
