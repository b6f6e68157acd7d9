/*
 * Passes chatEnd to chatManager, wrapped as MessageType.ChatEnd with 1.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ChatEnd

suspend fun ChatViewModel.postChatEndState(chatEnd: ChatEnd) {
    chatManager.processData(MessageType.ChatEnd(chatEnd, 1))
}
