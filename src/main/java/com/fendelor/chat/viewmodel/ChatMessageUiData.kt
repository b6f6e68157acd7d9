package com.fendelor.chat.viewmodel

/**
 * One row of the chat list. [tag] is the message id (or a generated one for rows that are not
 * messages); [key] names the row kind and keeps list keys unique.
 */
sealed class ChatMessageUiData(val tag: String, val key: String) {
    open val messageId: String get() = tag
}

/** Creation time of a message row; rows that are not messages have none. */
val ChatMessageUiData.createdTime: String
    get() = when (this) {
        is SenderChatMessageTextUiData -> createdTime
        is SenderChatMessageAudioUiData -> createdTime
        is ReceiverChatMessageTextUiData -> createdTime
        is ReceiverChatMessageAudioUiData -> createdTime
        else -> ""
    }
