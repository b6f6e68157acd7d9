package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ReplyMessageData

/**
 * The string passed to ChatMessageUiData is rebuilt from the clock on every construction,
 * including copy().
 */
data class SenderChatMessageAudioUiData(
    val content: String,
    override val messageId: String,
    val messageStatus: Int,
    val createdTime: String,
    val replyMessageData: ReplyMessageData?,
    val duration: Long
) : ChatMessageUiData(
    messageId,
    // Unique view type per message, distinguishing plain audio from replies
    System.nanoTime().toString() + if (replyMessageData == null) "S_" + "AUDIO" else "S_AUDIO_REPLY"
)
