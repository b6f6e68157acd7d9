/*
 * Holds one outgoing socket message, serialized under short keys such as ac, bd and rId.
 */
package com.fendelor.data.local.chat

import com.fendelor.utilities.annotations.chat.SocketMessageAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only body, tempId and messageId have defaults; action, receiverId and chatId must be supplied.
 */
@Serializable
class BaseSocketSendData(
        @SerialName("ac")
        @SocketMessageAction
        val action: String,
        @SerialName("bd")
        val body: SocketData= UnsupportedData,
        @SerialName("rId")
        val receiverId: Long,
        @SerialName("tmId")
        val tempId: String = "",
        @SerialName("cId")
        val chatId: String,
        @SerialName("mId") val messageId: String? = null
)
