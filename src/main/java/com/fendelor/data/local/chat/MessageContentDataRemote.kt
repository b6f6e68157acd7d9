/*
 * Holds one chat message in serialized form, with kotlinx.serialization mapping short wire keys
 * such as "mId" and "cnt" onto readable property names.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that lacks any of these keys still
 * decodes and leaves that field null; the timestamps stay raw strings and are not parsed here.
 */
@Serializable
data class MessageContentDataRemote(
    @SerialName("tmId")
    val clientId: String? = null,
    @SerialName("chId")
    val chatId: String? = null,
    @SerialName("mId")
    val messageId: String? = null,
    @SerialName("sId")
    val senderId: Long? = null,
    @SerialName("rId")
    val receiverId: Long? = null,
    @SerialName("cts")
    val createdAt: String? = null,
    @SerialName("uts")
    val updatedAt: String? = null,
    @SerialName("typ")
    val messageType: String? = null,
    @SerialName("mst")
    val messageStatus: String? = null,
    @SerialName("rd")
    val replyMessageData: ReplyMessageRemote? = null,
    @SerialName("cnt")
    val content: String? = null,
    @SerialName("dur")
    val duration: Long? = null,
)
