/*
 * Holds a replied-to message decoded from compact serial keys and turns it into the app's
 * ReplyMessageData.
 */
package com.fendelor.data.local.chat

import com.fendelor.utilities.extension.sessionTypeCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes without failing.
 */
@Serializable
data class ReplyMessageRemote(
    @SerialName("mId")
    val messageId: String? = null,
    @SerialName("chId")
    val chatId: String? = null,
    @SerialName("cnt")
    val content: String? = null,
    @SerialName("rId")
    val receiverId: Long? = null,
    @SerialName("sId")
    val senderId: Long? = null,
    @SerialName("typ")
    val messageType: String? = null,
    @SerialName("nm")
    val name: String? = null,
    @SerialName("dur")
    val duration: Long? = null
) {
    /**
     * Copies the fields across unchanged except messageType, which goes through sessionTypeCode;
     * chatId is not carried over.
     */
    fun toReplyData(): ReplyMessageData {
        return ReplyMessageData(
            messageId = messageId,
            content = content,
            receiverId = receiverId,
            senderId = senderId,
            messageType = messageType.sessionTypeCode(),
            name = name,
            duration = duration
        )
    }
}
