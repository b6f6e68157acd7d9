package com.fendelor.domain.database.entities.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per chatId, since chatId is the primary key.
 */
@Entity
data class ChatTypingEntity(
    @PrimaryKey
    @ColumnInfo
    val chatId: String,
    @ColumnInfo
    val isTyping: Int
)
