/*
 * Resends a message that did not go out: it first updates the stored row's status, then rebuilds a
 * text or audio socket payload and sends it. Audio whose text is not an https URL goes to
 * tryAudioUpload instead, so this function sends nothing for it.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManagerKeys

suspend fun ChatViewModel.retrySendMessage(
    text: String,
    messageId: String,
    type: Int,
    replyTo: ReplyMessageData?,
    timestamp: Long
) {
    // Blank text or a disabled send state ends the retry before any status change.
    if (text.isEmpty() || !state.value.isSendMessageEnabled) return

    Log.d("ChatViewModel", "retrySendMessage: $text $messageId $type $replyTo $timestamp")

    val localId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L).toLong()

    chatUseCase.updateMessageStatusWithMid(state.value.chatId, messageId, 0)

    val receiverUserId = state.value.receiverUserData?.userId ?: 0L
    // An empty id gets a new one made of the current millis followed by the user id. For example,
    // 1000 and 42 give "100042".
    val newMsgId = messageId.ifEmpty { System.currentTimeMillis().toString() + localId.toString() }

    val socketData: BaseSocketSendData? = when (type) {
        0 -> socketMessageCreator.getSocketTextMessage(text, receiverUserId, newMsgId, state.value.chatId, state.value.callId, replyTo)
        1 -> {
            // Already uploaded audio is resent directly; local files go through the upload first
            if (text.startsWith("https://")) {
                socketMessageCreator.getSocketAudioMessage(text, receiverUserId, newMsgId, state.value.chatId, timestamp, state.value.callId, replyTo)
            } else {
                tryAudioUpload(text, newMsgId, timestamp)
                null
            }
        }
        else -> null
    }

    // The payload is null for unknown types and for the upload path, so nothing is sent for those.
    socketData?.let { socketManager.send(it) }
}
