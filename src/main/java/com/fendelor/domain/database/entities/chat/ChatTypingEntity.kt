/*
 * Room row with one typing flag per chat, keyed by chat id and stored as an Int.
 */
package com.fendelor.domain.database.entities.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chatTypingState")
data class ChatTypingEntity(
    @PrimaryKey
    @ColumnInfo(name = "cId")
    val chatId: String,
    @ColumnInfo(name = "isTyp")
    val isTyping: Int
)
