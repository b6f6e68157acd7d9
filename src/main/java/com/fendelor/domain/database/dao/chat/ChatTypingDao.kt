/*
 * Room DAO for a per-chat typing flag stored in chatTypingState. Inserts replace existing rows,
 * and getTypingState is a Flow that emits isTyp for the chat, or null when no row exists.
 */
package com.fendelor.domain.database.dao.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatTypingDao {

    @Query("DELETE FROM chatTypingState WHERE cId=:chatId")
    suspend fun deleteTypingState(chatId: String)

    @Query("SELECT isTyp FROM chatTypingState WHERE cId=:chatId")
    fun getTypingState(chatId: String): Flow<Int?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(vararg message: ChatTypingEntity)
}
