/*
 * Room DAO over the chatMessage table. Every query except getIndividualMessage is limited to one
 * chat by cId. Messages are read either as a newest-first Flow or as an oldest-first paging
 * source, and writes replace rows by key. The bulk update, the bulk delete and getFirstMessage all
 * skip status 0 and status 4, so unsent messages survive a status reset or a clear.
 * markAllPendingAsRetry is the only query that moves rows from 0 to 4.
 */
package com.fendelor.domain.database.dao.chat

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {

    /**
     * Ordered by cts, newest first. Room re-emits the whole list whenever chatMessage changes.
     */
    @Query("SELECT * FROM chatMessage WHERE cId = :chatId ORDER BY cts DESC")
    fun getMessages(chatId: String): Flow<List<ChatMessageEntity>>

    /**
     * Oldest first, unlike getMessages.
     */
    @Query("SELECT * FROM chatMessage WHERE cId = :chatId ORDER BY cts ASC")
    fun getMessagesPageSource(
        chatId: String
    ): PagingSource<Int, ChatMessageEntity>

    /**
     * A row with the same tmId is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(vararg message: ChatMessageEntity)

    /**
     * Oldest message that is neither pending (0) nor retry (4).
     */
    @Query("SELECT * FROM chatMessage WHERE cId = :chatId AND st != 4 AND st != 0 ORDER BY cts ASC LIMIT 1")
    suspend fun getFirstMessage(chatId: String): ChatMessageEntity?

    @Query("UPDATE chatMessage SET st = :status WHERE cId = :chatId AND mId = :mid")
    suspend fun updateMessageStatusWithMid(chatId: String, mid: String, status: Int = 3)

    /**
     * Matches on tmId rather than mId.
     */
    @Query("UPDATE chatMessage SET st = :status WHERE cId = :chatId AND tmId = :tid")
    suspend fun updateMessageStatusWithTid(chatId: String, tid: String, status: Int = 3)

    /**
     * With the defaults, every row of the chat with st 0 gets st 4. For example, three pending
     * rows all become retry rows, and rows with any other status are untouched.
     */
    @Query("UPDATE chatMessage SET st = :retryStatus WHERE cId = :chatId AND st = :pendingStatus")
    suspend fun markAllPendingAsRetry(
        chatId: String,
        retryStatus: Int = 4,
        pendingStatus: Int = 0
    )

    /**
     * Not limited to a chat. If the same mId exists in several chats, only the first matching row
     * is returned.
     */
    @Query("SELECT * FROM chatMessage WHERE mId = :messageId")
    suspend fun getIndividualMessage(messageId: String): ChatMessageEntity?

    /**
     * Pending (0) and retry (4) rows keep their status.
     */
    @Query("UPDATE chatMessage SET st = :state WHERE cId = :chatId AND st != 0 AND st != 4")
    suspend fun updateAllMessageState(chatId: String, state: Int = 3)

    /**
     * Looks up by mId; returns null when no row matches.
     */
    @Query("SELECT st FROM chatMessage WHERE mId = :messageId AND cId = :chatId")
    suspend fun getMessageStatus(messageId: String, chatId: String): Int?

    @Query("DELETE FROM chatMessage WHERE cId = :chatId AND st != 4 AND st != 0")
    suspend fun deleteAllMessagesExceptPendingOrRetry(chatId: String)

    /**
     * Removes every row of the chat, including pending and retry rows, unlike
     * deleteAllMessagesExceptPendingOrRetry.
     */
    @Query("DELETE FROM chatMessage WHERE cId = :chatId")
    suspend fun deleteChat(chatId: String)

    /**
     * Same statement as updateMessageStatusWithMid, but the status defaults to 4, the retry value
     * that the bulk update and bulk delete leave alone.
     */
    @Query("UPDATE chatMessage SET st = :status WHERE cId = :chatId AND mId = :messageId")
    suspend fun markMessageFailed(
        chatId: String,
        messageId: String,
        status: Int = 4
    )
}
