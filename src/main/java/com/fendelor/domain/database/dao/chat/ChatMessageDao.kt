package com.fendelor.domain.database.dao.chat

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {

    /**
     * Rows with a null ts sort as 0, so they fall to the end of this newest-first list.
     */
    @Query("""
        SELECT * FROM chatMessages 
        WHERE cId = :chatId 
        ORDER BY COALESCE(ts, 0) DESC
    """)
    fun getMessages(chatId: String): Flow<List<ChatMessageEntity>>

    /**
     * Same query as getMessages; keep both in step so paged and streamed lists share one order.
     */
    @Query("""
        SELECT * FROM chatMessages 
        WHERE cId = :chatId 
        ORDER BY COALESCE(ts, 0) DESC
    """)
    fun getMessagesPageSource(
        chatId: String
    ): PagingSource<Int, ChatMessageEntity>

    /**
     * Room's default ABORT strategy applies, so a row that conflicts on a unique key makes the
     * insert throw.
     */
    @Insert
    suspend fun insertMessage(vararg message: ChatMessageEntity)

    /**
     * Ascending here, so a row with a null ts counts as oldest and is returned first.
     */
    @Query("SELECT * FROM chatMessages WHERE cId = :chatId ORDER BY COALESCE(ts, 0) ASC LIMIT 1")
    suspend fun getFirstMessage(chatId: String): ChatMessageEntity?

    @Query("UPDATE chatMessages SET mSt = :status WHERE cId = :chatId AND mId = :mid")
    suspend fun updateMessageStatusWithMid(chatId: String, mid: String, status: Int = 3)

    /**
     * Matches on tmpMId rather than mId.
     */
    @Query("UPDATE chatMessages SET mSt = :status WHERE cId = :chatId AND tmpMId = :tid")
    suspend fun updateMessageStatusWithTid(chatId: String, tid: String, status: Int = 3)

    /**
     * Only rows still at status 0 move to 4; every other status is left unchanged.
     */
    @Query("UPDATE chatMessages SET mSt = :retryStatus WHERE cId = :chatId AND mSt = :pendingStatus")
    suspend fun markAllPendingAsRetry(
        chatId: String,
        retryStatus: Int = 4,
        pendingStatus: Int = 0
    )

    @Query("SELECT * FROM chatMessages WHERE cId = :chatId ORDER BY COALESCE(ts, 0) DESC LIMIT 1")
    suspend fun getIndividualMessage(chatId: String): ChatMessageEntity?

    @Query("UPDATE chatMessages SET mSt = :state WHERE cId = :chatId")
    suspend fun updateAllMessageState(chatId: String, state: Int = 3)

    /**
     * Looks up by tmpMId; returns null when no row matches.
     */
    @Query("SELECT mSt FROM chatMessages WHERE cId = :chatId AND tmpMId = :messageId LIMIT 1")
    suspend fun getMessageStatus(chatId: String, messageId: String): Int?

    @Query("DELETE FROM chatMessages WHERE cId = :chatId AND mSt NOT IN (0, 4)")
    suspend fun deleteAllMessagesExceptPendingOrRetry(chatId: String)

    @Query("DELETE FROM chatMessages WHERE cId = :chatId")
    suspend fun deleteChat(chatId: String)

    @Query("UPDATE chatMessages SET mSt = :status WHERE cId = :chatId AND tmpMId = :messageId")
    suspend fun markMessageFailed(
        chatId: String,
        messageId: String,
        status: Int = 4
    )
}
