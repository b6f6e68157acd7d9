/*
 * Turns the database messages of a chat into UI entries and replaces the paging list in state with
 * them. Before replacing the list, it compares the newest database message with the newest entry
 * on screen. It vibrates for a newly arrived incoming text or audio message, but only while no
 * unread count is held. In mode 1, a first-message prompt entry is appended when sending is
 * enabled and the list holds no sent message. The processed messages and the chat id are stored in
 * state as well.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.utilities.Log

internal suspend fun ChatViewModel.collectDbMessage(
    messages: List<ChatMessageEntity>,
    chatId: Long,
    mode: Int,
) {

    val pagingData = state.value.pagingData
    val chatListPaging = pagingData.chatList
    val isPagingResultEmpty = chatListPaging.isEmpty()
    // here we would determine if last message is from sender or not
    // 1, here chatPagingData is uiData based conversion and messages are db based conversion
    if (!isPagingResultEmpty && messages.isNotEmpty()) {
        // Both lists treat index 0 as the newest message, so the check compares newest against
        // newest.
        val newestDbMessage = messages.firstOrNull()
        val newestDbUiMessage = newestDbMessage?.let { mapToUiData(it, chatId) }
        val latestMessageOnUi = chatListPaging.firstOrNull()
        if (latestMessageOnUi != null && newestDbUiMessage != null) {
            Log.info(
                "ChatViewModel",
                "identifyLastMessage: ${newestDbUiMessage.messageId} ${newestDbUiMessage.createdTime} -> ${latestMessageOnUi.messageId} -> ${latestMessageOnUi.createdTime} -> ${newestDbUiMessage is ReceiverChatMessageTextUiData || newestDbUiMessage is ReceiverChatMessageAudioUiData}"
            )
            // A different id means the database holds a message the screen has not shown yet. On
            // the first load the UI list is empty, so no vibration happens then.
            if (newestDbUiMessage.messageId != latestMessageOnUi.messageId) {
                if (state.value.countUnreadMessage.isEmpty()) {
                    if (newestDbUiMessage is ReceiverChatMessageTextUiData || newestDbUiMessage is ReceiverChatMessageAudioUiData) hapticManager.vibrate()
                }

            }
        }
    }


    // Every database entry is mapped again, including the newest one already mapped above for the
    // comparison.
    val uiEntries = messages.map { message ->
        mapToUiData(message, chatId)
    }

    // 2) Replace the list
    val updatedPaging = state.value.pagingData.copy(
        chatList = (uiEntries).toMutableList()
    )

    val finalPaging = if (mode == 1) {
        val lastSenderMsg = updatedPaging.chatList.lastOrNull {
            it is SenderChatMessageAudioUiData || it is SenderChatMessageTextUiData
        }

        // CASE: no sender message + list has messages
        if (state.value.isSendMessageEnabled && lastSenderMsg == null && updatedPaging.chatList.isNotEmpty()) {

            // Adding at index size places the prompt at the end of the list, which is the oldest
            // position when index 0 is newest. Its id comes from the nanosecond clock, so each
            // rebuild gives it a new id.
            val newList = updatedPaging.chatList.toMutableList()
            newList.add(
                updatedPaging.chatList.size,
                ChatFirstMessageUiData(messageId = System.nanoTime().toString()))

            updatedPaging.copy(
                chatList = newList,
            )
        } else {
            // Default -> keep updated
            updatedPaging

        }
    } else {
        // mode != 1 -> no changes
        updatedPaging
    }
    // 3) Update UI state
    updateState { oldState ->
        oldState.copy(
            pagingData = finalPaging,
            lastProcessedDbMessages = messages,
            receiverDbId = chatId
        )
    }

}
