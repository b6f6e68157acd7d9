/*
 * Deserializes a chat status timer; an absent field yields 0, while an explicit null stays null.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatStatusResponse(
    val timer: Long? = 0L
)
