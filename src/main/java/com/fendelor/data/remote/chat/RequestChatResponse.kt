/*
 * Serializable result of a chat request; its four fields are nullable and default to null when
 * absent.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.Serializable

@Serializable
data class RequestChatResponse(
    val chatId: String? = null,

    val creatorId: Long? = null,

    val userId: Long? = null,

    val callId: Long? = null,

)
