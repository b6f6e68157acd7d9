/*
 * Models an incoming text message as a chat list item. Its equals, hashCode and toString are
 * hand-written over content, id, time, status and optional reply, leaving out the base-class tag
 * and key.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ReplyMessageData

/**
 * Tag is the message id. The key is System.nanoTime() at construction plus R_TEXT, or R_TEXT_REPLY
 * when replyMessageData is set, so rebuilding the same message yields a new key.
 */
class ReceiverChatMessageTextUiData(
    val content: String,
    override val messageId: String,
    val createdTime: String,
    val messageStatus: Int,
    val replyMessageData: ReplyMessageData?
) : ChatMessageUiData(
    tag = messageId,
    key = "${System.nanoTime()}${if (replyMessageData == null) "R_TEXT" else "R_TEXT_REPLY"}"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ReceiverChatMessageTextUiData) {
            return false
        }

        if (content != other.content) {
            return false
        }

        if (messageId != other.messageId) {
            return false
        }

        if (createdTime != other.createdTime) {
            return false
        }

        if (messageStatus != other.messageStatus) {
            return false
        }

        if (replyMessageData != other.replyMessageData) {
            return false
        }

        return true
    }

    /**
     * Mixes the five compared fields with factor 31, with a null reply counting as 0, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + messageStatus.hashCode()
        result = 31 * result + (replyMessageData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReceiverChatMessageTextUiData(content=$content, messageId=$messageId, " +
                "createdTime=$createdTime, messageStatus=$messageStatus, " +
                "replyMessageData=$replyMessageData)"
    }
}
