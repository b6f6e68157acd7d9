package com.fendelor.chat.viewmodel

/** Events the chat reports to the backend event endpoint. */
enum class EventRequest(val value: String) {
    EVENT_CHAT_OPEN("CHAT_OPEN")
}
