/*
 * Declares local storage for chat messages, extending the typing store. Messages are inserted,
 * read through a paging source or a Flow, updated, deleted and queried for status, all keyed by
 * chat id. A message can be located either by temperoryMessageId or by messageId.
 */
package com.fendelor.domain.repository.repo.chat

import androidx.paging.PagingSource
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.utilities.annotations.chat.MessageStatus
import kotlinx.coroutines.flow.Flow

interface ChatMessageDbRepo : ChatTypingRepo {
    /**
     * vararg lets one call insert several entities.
     */
    suspend fun insertMessageData(vararg chatMessageRemote: ChatMessageEntity)
    fun getMessagesPageSource(chatId: String): PagingSource<Int, ChatMessageEntity>
    fun getChatMessages(chatId: String): Flow<List<ChatMessageEntity>>

    suspend fun deleteChat(chatId: String)

    /**
     * status defaults to 3 when omitted. This variant matches on temperoryMessageId, and the Mid
     * variant below matches on messageId.
     */
    suspend fun updateMessageStatusWithTid(
        chatId: String,
        temperoryMessageId: String,
        @MessageStatus status: Int = 3
    )

    suspend fun updateMessageStatusWithMid(
        chatId: String,
        messageId: String,
        @MessageStatus status: Int = 3
    )

    suspend fun updateAllMessageState(chatId: String)

    suspend fun getIndividualMessage(temperoryMessageId: String): ChatMessageEntity?

    suspend fun getFirstMessage(chatId: String): ChatMessageEntity?

    suspend fun deleteAllMessagesExceptPendingOrRetry(chatId: String)
    suspend fun getMessageStatus(chatId: String, messageId: String): Int

    suspend fun markAllPendingAsRetry(chatId: String)
    suspend fun markMessageFailed(chatId: String, messageId: String)
}
