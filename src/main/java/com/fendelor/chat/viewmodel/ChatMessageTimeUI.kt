/*
 * Models a time entry whose id comes from System.nanoTime() at construction; equals and hashCode
 * compare only time, so entries with equal times match despite different ids.
 */
package com.fendelor.chat.viewmodel

class ChatMessageTimeUI(val time: String) : ChatMessageUiData(System.nanoTime().toString(), "TIME") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessageTimeUI) return false
        if (time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        return time.hashCode()
    }

    override fun toString(): String {
        return "ChatMessageTimeUI(time=$time)"
    }
}
