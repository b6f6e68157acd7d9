/*
 * Describes a socket message decoded with kotlinx.serialization, mapping short JSON keys to
 * readable property names. Every field is nullable with a null default, so a payload that lacks
 * any key still decodes. body is kept as a raw JsonElement, so it is not bound to any one type
 * here.
 */
package com.fendelor.data.local.chat

import com.fendelor.utilities.annotations.chat.MessageStatus
import com.fendelor.utilities.annotations.chat.SocketMessageAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class BaseSocketReceiveData(
    @SerialName(value = "sId")
    val senderId: Long? = null,
    @SerialName(value = "rId")
    val receiverId: Long? = null,
    @SerialName(value = "tmId")
    val tempMessageId: String? = null,
    @SerialName(value = "mId")
    val messageId: String? = null,
    @SerialName(value = "cId")
    val chatId: String? = null,
    @SerialName(value = "uts")
    val updatedTimeStamp: String? = null,
    @SerialName(value = "cts")
    val createdTimeStamp: String? = null,
    @MessageStatus
    @SerialName(value = "st")
    val messageStatus: Int? = null,
    @SocketMessageAction
    @SerialName(value = "ac")
    val action: String? = null,
    @SerialName(value = "bd")
    val body: JsonElement? = null,

) {
    companion object {
        /**
         * A single instance with every field null, created once and shared by all uses of DEFAULT.
         */
        val DEFAULT = BaseSocketReceiveData()
    }
}
