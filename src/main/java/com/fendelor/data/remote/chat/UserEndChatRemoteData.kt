/*
 * Reads a chat-end payload stored under short JSON keys, and toLocal turns it into a local model
 * with no null fields.
 */
package com.fendelor.data.remote.chat

import com.fendelor.data.local.chat.UserEndChatLocalData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserEndChatRemoteData(
    @SerialName("ischnd")
    val isChatEnded: Boolean? = null,

    @SerialName("totTm")
    val totalDurationInMilliSeconds: Long? = null,

    @SerialName("rsn")
    val chatEndReason: String? = null,
) {
    /**
     * Map remote data to local model
     */
    fun toLocal(): UserEndChatLocalData {
        // Missing values become false, 0L and an empty string; the arguments are positional, so
        // their order must match the UserEndChatLocalData constructor.
        return UserEndChatLocalData(
            isChatEnded ?: false,
            totalDurationInMilliSeconds ?: 0L,
            chatEndReason ?: ""
        )
    }
}
