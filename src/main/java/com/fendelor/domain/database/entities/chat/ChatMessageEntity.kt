/*
 * Room row for one chat message in table chatMessage, stored under short column names and keyed by
 * the client temporary id rather than the server message id.
 */
package com.fendelor.domain.database.entities.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.utilities.annotations.chat.MessageStatus
import kotlinx.serialization.json.JsonElement

/**
 * messageStatus may be null and defaults to null, and body may be null, so readers must handle
 * rows that carry no status or no content.
 */
@Entity(tableName = "chatMessage")
data class ChatMessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "tmId")
    val tempMessageId: String,
    @ColumnInfo(name = "sId")
    val senderId: Long,
    @ColumnInfo(name = "rId")
    val receiverId: Long,
    @ColumnInfo(name = "mId")
    val messageId: String,
    @ColumnInfo(name = "cId")
    val chatId: String,
    @ColumnInfo(name = "uts")
    val updatedTimeStamp: String,
    @ColumnInfo(name = "cts")
    val createdTimeStamp: String,
    @ColumnInfo(name = "st")
    @MessageStatus
    val messageStatus: Int? = null,
    @ColumnInfo(name = "ac")
    val action: String,
    @ColumnInfo(name = "bd")
    val body: JsonElement?
)
