/*
 * Chat-end status holder without @Serializable, defaulting to not ended and duration -1L.
 */
package com.fendelor.data.local.chat

data class UserEndChatLocalData(
    val isChatEnded: Boolean = false,
    val totalDurationInMilliSeconds: Long = -1L,
    val chatEndReason: String = ""
)
