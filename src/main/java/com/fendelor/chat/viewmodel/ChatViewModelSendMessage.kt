/*
 * Sends a new text or audio message. It builds the socket payload, may show audio note education
 * after a delay, stores the message row locally and then sends it over the socket. Other types
 * stop before anything is stored.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.domain.database.entities.chat.toChatMessageEntity
import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.delay

suspend fun ChatViewModel.sendMessage(
    text: String,
    type: Int,
    messageId: String,
    replyTo: ReplyMessageData?,
    timestamp: Long,
    isRecorded: Boolean
) {
    // Whitespace-only text is ignored, while retrySendMessage checks only for empty text.
    if (text.trim().isEmpty()) return

    val localId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L).toLong()
    val isOnline = dataStoreManager.getData(1, 1).toInt() == 0
    val receiverUserId = state.value.receiverUserData?.userId ?: 0L
    // Uses the same id scheme as retrySendMessage: the current millis followed by the user id.
    val newMsgId = messageId.ifEmpty { System.currentTimeMillis().toString() + localId.toString() }
    val chatId = state.value.chatId
    val callId = state.value.callId

    val socketData: BaseSocketSendData? = when (type) {
        0 -> socketMessageCreator.getSocketTextMessage(text, receiverUserId, newMsgId, chatId, callId, replyTo)
        1 -> socketMessageCreator.getSocketAudioMessage(text, receiverUserId, newMsgId, chatId, timestamp, callId, replyTo, isRecorded)
        else -> null
    }
    if (socketData == null) return

    // The education step runs only for audio, when the flag read above equals 0 and
    // showBottomEducation is true. The call id is read again after the one-second wait.
    if (type == 1 && isOnline && state.value.creatorEducation?.showBottomEducation == true) {
        delay(1000)
        val currentCallId = state.value.callId
        launchCallIO { showHideAudioNoteUi(currentCallId) }
    }

    // The pending row is stored before sending, so the server's answer to it (delivered or
    // failed) finds the row. The stored entity is built from the same socketData.
    val toJson = socketManager.socketDeserialiser.encodeToJsonElement(socketData.body, socketData.action)
    val chatMessageEntity = socketData.toChatMessageEntity(localId, toJson)
    insertMessageToDb(chatMessageEntity)

    socketManager.send(socketData)
    // The loading flag is set only after a payload has been sent.
    updateState { setIsLoadingNewMessages(true) }
}
