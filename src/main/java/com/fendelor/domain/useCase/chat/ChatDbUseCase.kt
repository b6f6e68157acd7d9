/*
 * Declares the local database operations for chat: reading one message's status, observing a
 * chat's typing state, inserting a message, and changing message statuses, either one message at a
 * time by temp id or message id, or in bulk.
 */
package com.fendelor.domain.useCase.chat

import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.utilities.annotations.chat.MessageStatus

import kotlinx.coroutines.flow.Flow

interface ChatDbUseCase {
    suspend fun getMessageStatus(myId: String, tempId: String): Int?
    fun getTypingState(chatId: String): Flow<Int>
    suspend fun insertChatMessage(entity: ChatMessageEntity)
    suspend fun markAllPendingAsRetry(myId: String)
    suspend fun markMessageFailed(myId: String, tempId: String)
    suspend fun updateAllMessageState(myId: String)
    suspend fun updateIsTyping(chatId: String, state: Int)
    suspend fun updateMessageStatusWithMid(myId: String, mid: String, @MessageStatus state: Int)
    suspend fun updateMessageStatusWithTid(myId: String, tempId: String, @MessageStatus state: Int)
}
