/*
 * Holds a replied-to chat message as an all-optional serializable record with short JSON keys, and
 * can relabel its sender name as "You".
 */
package com.fendelor.data.local.chat

import com.fendelor.utilities.annotations.chat.SocketMessageType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplyMessageData(
    @SerialName("mId") val messageId: String? = null,
    @SerialName("msg") val content: String? = null,
    @SerialName("rId") val receiverId: Long? = null,
    @SerialName("sId") val senderId: Long? = null,
    @SerialName("typ") @SocketMessageType val messageType: Int? = null,
    @SerialName("nm") val name: String? = null,
    @SerialName("dur") val duration: Long? = null,
) {
    /**
     * Returns a copy instead of changing this one. With senderId 7 and userId 7 the name becomes
     * "You". A null senderId never matches, so the given name is kept.
     */
    fun updateNameBasedOnName(name: String,userId: Long): ReplyMessageData {
        return this.copy(name = if (senderId == userId) "You" else name)
    }
}
