/*
 * Marks one message as seen, status 3, first in local storage and then over the socket. Both steps
 * are skipped when the stored status is already 3 or sending is disabled.
 */
package com.fendelor.chat.viewmodel

internal class OnMessageSeen(private val viewModel: ChatViewModel, private val messageId: String) {
    suspend operator fun invoke() {
        val chatId = viewModel.state.value.chatId
        val messageStatus = viewModel.chatUseCase.getMessageStatus(messageId, chatId)
        // status 3 means the message is already marked as seen
        if (messageStatus == 3 || !viewModel.state.value.isSendMessageEnabled) {
            return
        }
        // The chat id is passed as myId. The local row is updated before the socket send, so it
        // stays seen even if the send throws.
        viewModel.chatUseCase.updateMessageStatusWithMid(
            myId = viewModel.state.value.chatId,
            mid = messageId,
            state = 3,
        )
        val socketData =
            viewModel.socketMessageCreator.getMessageSeenWithMessageId(
                messageId = messageId,
                sessionTime = viewModel.state.value.receiverUserData.userId ?: 0L,
                chatId = viewModel.state.value.chatId,
            )
        viewModel.socketManager.send(socketData)
    }
}
