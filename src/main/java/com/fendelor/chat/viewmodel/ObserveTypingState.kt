/*
 * Passes each typing state for the chat to typingStateChanged; collect finishes one before taking
 * the next.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.getTypingState(chatId: String) {
                                                chatUseCase.getTypingState(chatId).collect {
                                                    typingStateChanged(chatId, it)
                                                }
}
