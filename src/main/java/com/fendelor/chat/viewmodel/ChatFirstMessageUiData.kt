/*
 * Models the fixed opening chat entry, passing its id and the "FIRST_MESSAGE" tag to
 * ChatMessageUiData; equality depends on messageId alone, so entries sharing an id compare equal.
 */
package com.fendelor.chat.viewmodel

class ChatFirstMessageUiData(override val messageId: String) :
    ChatMessageUiData(messageId, "FIRST_MESSAGE") {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is ChatFirstMessageUiData) {
            messageId == other.messageId
        } else {
            false
        }
    }

    // Folds in fixed hash terms for the constant title and description.
    override fun hashCode(): Int {
        return (messageId.hashCode() * 31 - 3634031) * 31 + 887002838
    }

    override fun toString(): String {
        // Title and description exist only in this text; no field stores them.
        return "ChatFirstMessageUiData(messageId=$messageId, title=Be polite and respectful, you can talk now., description=Phone number sharing and vulgar language may lead to a permanent account ban🚫.)"
    }
}
