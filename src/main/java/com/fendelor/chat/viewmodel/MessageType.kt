package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ChatEnd as ChatEndData

/** Data handed to the chat manager for processing. */
sealed interface MessageType {
    /** A chat end; [mode] picks the ChatEndStateMapper variant that stores it. */
    data class ChatEnd(val chatEnd: ChatEndData, val mode: Int) : MessageType
}
