/*
 * Immutable snapshot identifying a chat by session id, call id, chat id and screen state.
 */
package com.fendelor.utilities.extension

data class ChatInfoData(
    val sessionId: Long,
    val callId: Long,
    val chatId: String,
    val screenState: Int
)
