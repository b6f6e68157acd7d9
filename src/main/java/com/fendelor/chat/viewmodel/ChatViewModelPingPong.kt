package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.BaseSocketSendData

/**
 * Sends the ping over the socket when it has a receiver and a chat, then,
 * while no timer value is set yet, fetches the chat status and hands its
 * timer to the timer runner.
 */
internal suspend fun ChatViewModel.pingPongOnce(sendData: BaseSocketSendData) {
    // A zero receiver or an empty chat id skips the send.
    if (sendData.receiverId != 0L && sendData.chatId.isNotEmpty()) {
        socketManager.send(sendData)
    }
    // Only a 0 timer fetches status; a failed call or a null timer schedules nothing.
    when (state.value.timerLevelData.currentTimer) {
        0L -> {
            chatUseCase.chatStatus(state.value.callId).getOrNull()?.let { chatStatus ->
                chatStatus.timer?.let { timer ->
                    timerRunner.startTimer(10, timer * 1000)
                }
            }
        }
        else -> {
        }
    }
}
