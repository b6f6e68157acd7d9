/*
 * Models an incoming audio message as a chat list item. Its equals, hashCode and toString are
 * hand-written over exactly six fields: content, id, time, status, optional reply and duration.
 * The tag and key given to the base class play no part in comparison.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ReplyMessageData

/**
 * Tag is the message id. The key starts with System.nanoTime() at construction and ends in
 * R_AUDIO, or in R_AUDIO_REPLY when a reply is attached, so two equal messages still get different
 * keys.
 */
class ReceiverChatMessageAudioUiData(
    val content: String,
    override val messageId: String,
    val createdTime: String,
    val messageStatus: Int,
    val replyMessageData: ReplyMessageData?,
    val duration: Long
) : ChatMessageUiData(
    tag = messageId,
    key = "${System.nanoTime()}${if (replyMessageData == null) "R_AUDIO" else "R_AUDIO_REPLY"}"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ReceiverChatMessageAudioUiData) {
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

        return duration == other.duration
    }

    /**
     * Combines the same six fields as equals with factor 31, and a null reply adds 0.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + messageStatus.hashCode()
        result = 31 * result + (replyMessageData?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiverChatMessageAudioUiData(content=$content, messageId=$messageId, " +
                "createdTime=$createdTime, messageStatus=$messageStatus, " +
                "replyMessageData=$replyMessageData, duration=$duration)"
    }
}
