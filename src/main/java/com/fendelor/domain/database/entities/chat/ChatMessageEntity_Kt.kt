/*
 * Builds ChatMessageEntity rows from outgoing socket sends, incoming socket data and remote
 * message content. Outgoing rows reuse the temp id as message id and stamp both times with the
 * current instant. Rows from remote or received data fill missing ids with -1 and missing strings
 * with empty. Status codes used are 0 pending, 1 sent, 2 delivered, 3 read, 4 retry and -1
 * unknown.
 */
@file:JvmName("ChatMessageEntity_Kt")

package com.fendelor.domain.database.entities.chat

import com.fendelor.data.local.chat.BaseSocketReceiveData
import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.data.local.chat.MessageContentDataRemote
import com.fendelor.utilities.extension.parseEpochMillis
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.serialization.json.JsonElement

/**
 * The receiver comes from the argument, not from the send data, and the row starts as read (3).
 * Each timestamp calls Clock.System.now() separately, so the two values can differ slightly.
 */
@OptIn(ExperimentalTime::class)
fun BaseSocketSendData.toAdminMessage(
    receiverId: Long,
    senderId: Long,
    data: JsonElement
): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = this.tempId,
    senderId = senderId,
    receiverId = receiverId,
    messageId = this.tempId,
    chatId = this.chatId,
    updatedTimeStamp = Clock.System.now().toString(),
    createdTimeStamp = Clock.System.now().toString(),
    messageStatus = 3, // read
    action = this.action,
    body = data
)

/**
 * Unlike toAdminMessage, the receiver is taken from the send data and the row starts as pending
 * (0).
 */
@OptIn(ExperimentalTime::class)
fun BaseSocketSendData.toChatMessageEntity(
    senderId: Long,
    data: JsonElement,
): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = this.tempId,
    senderId = senderId,
    receiverId = this.receiverId,
    messageId = this.tempId,
    chatId = this.chatId,
    updatedTimeStamp = Clock.System.now().toString(),
    createdTimeStamp = Clock.System.now().toString(),
    messageStatus = 0, // pending
    action = this.action,
    body = data,
)

/**
 * The status match ignores case, so "Delivered" maps to 2, while null or any unlisted text such as
 * "failed" maps to -1.
 */
fun MessageContentDataRemote.toChatMessageEntity(
    body: JsonElement,
    chatId: String
): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = this.clientId.orEmpty(),
    senderId = senderId ?: -1,
    receiverId = receiverId ?: -1,
    messageId = this.messageId.orEmpty(),
    chatId = chatId,
    updatedTimeStamp = this.updatedAt.orEmpty(),
    createdTimeStamp = this.createdAt.orEmpty(),
    action = "sm",
    body = body,
    messageStatus = when (this.messageStatus?.lowercase()) {
        "sent" -> 1
        "delivered" -> 2
        "read" -> 3
        "retry" -> 4
        "pending" -> 0
        else -> -1
    }
)

/**
 * The body is passed through even when null, and a missing action falls back to "u".
 */
fun BaseSocketReceiveData.toChatMessageEntity(): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = this.tempMessageId.orEmpty(),
    senderId = this.senderId ?: -1,
    receiverId = this.receiverId ?: -1,
    messageId = this.messageId.orEmpty(),
    chatId = this.chatId.orEmpty(),
    updatedTimeStamp = this.updatedTimeStamp.orEmpty(),
    createdTimeStamp = this.createdTimeStamp.orEmpty(),
    action = this.action ?: "u",
    body = this.body,
    messageStatus = this.messageStatus ?: -1
)


/**
 * Same fields as the remote message row, but the action is "tt" and the status is fixed at read
 * (3).
 */
fun MessageContentDataRemote.getSessionBreakChatMessageEntity(
    body: JsonElement,
    chatId: String
): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = this.clientId.orEmpty(),
    senderId = senderId ?: -1,
    receiverId = receiverId ?: -1,
    messageId = this.messageId.orEmpty(),
    chatId = chatId,
    updatedTimeStamp = this.updatedAt.orEmpty(),
    createdTimeStamp = this.createdAt.orEmpty(),
    action = "tt",
    body = body,
    messageStatus = 3 // read
)

/**
 * The key is createdAt in epoch millis plus offSet, so createdAt 1000 with offSet 5 gives "1005".
 * Different offsets give different keys for the same createdAt.
 */
fun MessageContentDataRemote.getTimeChatMessageEntity(
    offSet: Int,
    body: JsonElement,
    chatId: String
): ChatMessageEntity = ChatMessageEntity(
    tempMessageId = (this.createdAt.parseEpochMillis() + offSet).toString(),
    senderId = senderId ?: -1,
    receiverId = receiverId ?: -1,
    messageId = this.messageId.orEmpty(),
    chatId = chatId,
    updatedTimeStamp = this.updatedAt.orEmpty(),
    createdTimeStamp = this.createdAt.orEmpty(),
    action = "tt",
    body = body,
    messageStatus = 3 // read
)
