/*
 * Sends a typing or stopped-typing socket message to the chat's receiver, with typing starts
 * throttled through lastPingTime.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.sendTypingState(isTyping: Boolean, force: Boolean) {
    // Typing notifications are sent at most once every 5 seconds
    if (isTyping && System.currentTimeMillis() - lastPingTime < 5000) return
    // Stopping resets the timer to 0, so the next typing start is sent at once.
    lastPingTime = if (isTyping) System.currentTimeMillis() else 0

    val receiverId = state.value.receiverUserData?.userId ?: 0L
    val data = socketMessageCreator.getTypingMessage(receiverId, state.value.chatId, force, isTyping)
    socketManager.send(data)
}
