/*
 * Asks chatUseCase to mark the current chat's pending messages for retry, only when a chat id is
 * set.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.startPingPong() {
    if (state.value.chatId.isNotEmpty()) {
        chatUseCase.markAllPendingAsRetry(state.value.chatId)
    }
}
