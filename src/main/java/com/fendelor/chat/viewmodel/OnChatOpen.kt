/*
 * Tells the server every message in the chat is seen, using the receiver's userId (or 0) as
 * sessionTime and callId as lastMessageId, then marks the chat's pending messages for retry.
 */
package com.fendelor.chat.viewmodel

internal class OnChatOpen(
    private val viewModel: ChatViewModel,
    private val chatId: String,
) {
    suspend operator fun invoke() {
        val userId = viewModel.state.value.receiverUserData.userId ?: 0L
        val socketData =
            viewModel.socketMessageCreator.getAllMessageSeen(
                sessionTime = userId,
                lastMessageId = viewModel.state.value.callId,
                chatId = chatId,
            )
        viewModel.socketManager.send(socketData)

        viewModel.chatUseCase.markAllPendingAsRetry(chatId)
    }
}
