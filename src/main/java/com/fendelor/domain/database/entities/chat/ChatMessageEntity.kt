package com.fendelor.domain.database.entities.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.utilities.annotations.chat.MessageStatus
import kotlinx.serialization.json.JsonElement

/**
 * Keyed by tempMessageId, not messageId. Rows built from a local send set both fields to the
 * send's tempId.
 */
@Entity
data class ChatMessageEntity(
    @PrimaryKey
    @ColumnInfo
    val tempMessageId: String,
    @ColumnInfo
    val senderId: Long,
    @ColumnInfo
    val receiverId: Long,
    @ColumnInfo
    val messageId: String,
    @ColumnInfo
    val chatId: String,
    @ColumnInfo
    val updatedTimeStamp: String,
    @ColumnInfo
    val createdTimeStamp: String,
    @ColumnInfo
    @MessageStatus
    val messageStatus: Int? = null,
    @ColumnInfo
    val action: String,
    @ColumnInfo
    val body: JsonElement?
)
