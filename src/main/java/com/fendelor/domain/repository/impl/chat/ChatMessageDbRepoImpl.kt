/*
 * Implements ChatMessageDbRepo as a thin layer over two DAOs: message reads, writes, status
 * changes and deletes go to ChatMessageDao, and typing state goes to ChatTypingDao. It keeps no
 * state beyond those two references, so ordering and atomicity come from the DAOs. Suspend methods
 * each run one DAO call, while getTyping, getMessagesPageSource and getChatMessages hand DAO
 * results back for callers to consume.
 */
package com.fendelor.domain.repository.impl.chat

import kotlinx.coroutines.flow.filterNotNull
import androidx.paging.PagingSource
import com.fendelor.domain.database.dao.chat.ChatMessageDao
import com.fendelor.domain.database.dao.chat.ChatTypingDao
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import com.fendelor.utilities.annotations.chat.MessageStatus
import kotlinx.coroutines.flow.Flow

internal class ChatMessageDbRepoImpl(
    private val chatMessageDao: ChatMessageDao,
    private val chatTypingDao: ChatTypingDao
) : ChatMessageDbRepo {

    override suspend fun markMessageFailed(hostId: String, chatId: String) {
        chatMessageDao.markMessageFailed(hostId, chatId)
    }

    override suspend fun markAllPendingAsRetry(hostId: String) {
        chatMessageDao.markAllPendingAsRetry(hostId)
    }

    override suspend fun getIndividualMessage(messageId: String) =
        chatMessageDao.getIndividualMessage(messageId)

    /**
     * A null from the DAO, as when no row matches mid and chatId, becomes -1, so callers never get
     * null.
     */
    override suspend fun getMessageStatus(mid: String, chatId: String) =
        chatMessageDao.getMessageStatus(mid, chatId) ?: -1

    override suspend fun getFirstMessage(hostId: String) =
        chatMessageDao.getFirstMessage(hostId)

    /**
     * Not suspend: hands back the DAO's stream, and callers collect it themselves. A chat with no
     * typing row emits nothing.
     */
    override fun getTyping(chatId: String) = chatTypingDao.getTypingState(chatId).filterNotNull()

    override suspend fun updateAllMessageState(hostId: String) =
        chatMessageDao.updateAllMessageState(hostId)

    /**
     * Not suspend: returns the DAO's page source unchanged, for a pager to load this chat's
     * messages from.
     */
    override fun getMessagesPageSource(chatId: String) =
        chatMessageDao.getMessagesPageSource(chatId)

    override suspend fun deleteChat(hostId: String) {
        chatMessageDao.deleteChat(hostId)
    }

    /**
     * Takes a hostId, while getTyping reads by chatId; the typing DAO decides which column this
     * matches.
     */
    override suspend fun deleteTyping(hostId: String) {
        chatTypingDao.deleteTypingState(hostId)
    }

    override fun getChatMessages(chatId: String) =
        chatMessageDao.getMessages(chatId)

    /**
     * The spread operator forwards the vararg array to the DAO's own vararg, and a call with no
     * entities passes an empty array.
     */
    override suspend fun insertMessageData(vararg entity: ChatMessageEntity) =
        chatMessageDao.insertMessage(*entity)

    /**
     * Writes typing rows through the typing DAO's method named insertMessage.
     */
    override suspend fun insertData(vararg entity: ChatTypingEntity) =
        chatTypingDao.insertMessage(*entity)

    override suspend fun updateMessageStatusWithMid(
        hostId: String,
        messageId: String,
        @MessageStatus status: Int
    ) =
        chatMessageDao.updateMessageStatusWithMid(hostId, messageId, status)

    /**
     * The same status update as updateMessageStatusWithMid, but matched through the DAO's Tid
     * query.
     */
    override suspend fun updateMessageStatusWithTid(
        hostId: String,
        messageId: String,
        @MessageStatus status: Int
    ) = chatMessageDao.updateMessageStatusWithTid(hostId, messageId, status)

    override suspend fun deleteAllMessagesExceptPendingOrRetry(hostId: String) {
        chatMessageDao.deleteAllMessagesExceptPendingOrRetry(hostId)
    }
}
