/*
 * Stores typing entries per chat, with vararg insert, deletion by chat id and an Int Flow for
 * observing.
 */
package com.fendelor.domain.repository.repo.chat

import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import kotlinx.coroutines.flow.Flow

interface ChatTypingRepo {
    suspend fun insertData(
        vararg chatTyping: ChatTypingEntity
    )

    fun getTyping(chatId: String): Flow<Int>

    suspend fun deleteTyping(chatId: String)
}
