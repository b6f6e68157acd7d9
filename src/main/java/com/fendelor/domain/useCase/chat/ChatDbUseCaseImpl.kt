/*
 * Implements the chat database use case by passing each call to ChatMessageDbRepo, adding no logic
 * of its own. Two methods adapt their arguments: single entities are wrapped for the repo's vararg
 * insert calls, and a typing change is built into a ChatTypingEntity and inserted. As a Singleton,
 * one instance is shared by every injection point.
 */
package com.fendelor.domain.useCase.chat

import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import com.fendelor.utilities.annotations.chat.MessageStatus

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
class ChatDbUseCaseImpl @Inject constructor(
    private val chatDbRepo: ChatMessageDbRepo
) : ChatDbUseCase {
    @MessageStatus
    override suspend fun getMessageStatus(
        myId: String,
        tempId: String
    ): Int? {
        return chatDbRepo.getMessageStatus(myId, tempId)
    }

    override fun getTypingState(chatId: String): Flow<Int> {
        return chatDbRepo.getTyping(chatId)
    }

    override suspend fun insertChatMessage(entity: ChatMessageEntity) {
        // The repo insert takes a vararg, so the single entity is wrapped in a one-element array
        // and spread into it.
        chatDbRepo.insertMessageData(*arrayOf<ChatMessageEntity>(entity))
    }

    /**
     * The parameter is named chatId here but myId in the interface; Kotlin callers using named
     * arguments must use whichever name belongs to the type they call through.
     */
    override suspend fun markAllPendingAsRetry(chatId: String) {
        chatDbRepo.markAllPendingAsRetry(chatId)
    }

    override suspend fun markMessageFailed(
        chatId: String,
        tempId: String
    ) {
        chatDbRepo.markMessageFailed(chatId, tempId)
    }

    override suspend fun updateAllMessageState(chatId: String) {
        chatDbRepo.updateAllMessageState(chatId)
    }

    override suspend fun updateIsTyping(
        chatId: String,
        state: Int
    ) {
        // A typing change is written as an insert of a new ChatTypingEntity(chatId, state), not as
        // an update call, so replacing an earlier row for the same chat depends on the repo's
        // insert.
        chatDbRepo.insertData(*arrayOf<ChatTypingEntity>(ChatTypingEntity(chatId, state)))
    }

    override suspend fun updateMessageStatusWithMid(
        chatId: String,
        mid: String,
        @MessageStatus state: Int
    ) {
        chatDbRepo.updateMessageStatusWithMid(chatId, mid, state)
    }

    override suspend fun updateMessageStatusWithTid(
        chatId: String,
        tempId: String,
        @MessageStatus state: Int
    ) {
        chatDbRepo.updateMessageStatusWithTid(chatId, tempId, state)
    }
}
