package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ReplyMessageData

/**
 * The suffix is S_TEXT without a reply and S_TEXT_REPLY with one; copy() reads nanoTime again.
 */
data class SenderChatMessageTextUiData(
    val content: String,
    override val messageId: String,
    val messageStatus: Int,
    val createdTime: String,
    val replyMessageData: ReplyMessageData?
) : ChatMessageUiData(
    messageId,
    // Unique view type per message, distinguishing plain text from replies
    System.nanoTime().toString() + if (replyMessageData == null) "S_" + "TEXT" else "S_TEXT_REPLY"
)
