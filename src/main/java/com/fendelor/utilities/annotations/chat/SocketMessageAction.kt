/*
 * String action names for socket messages, held as compile-time constants in a runtime
 * annotation's companion, so any comparison is on the full text.
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class SocketMessageAction {
    companion object {
        const val SEND_MESSAGE = "send.message"
        /**
         * READ_RECEIPT uses an underscore, while most multiword actions here use dots, such as
         * message.delivered.
         */
        const val READ_RECEIPT = "read_receipt"
        const val TYPING = "typing"
        const val STOPPED_TYPING = "stopped.typing"
        const val MESSAGE_DELIVERED = "message.delivered"
        const val RECEIVE_MESSAGE = "receive.message"
        const val BLOCK = "block"
        const val UNBLOCK = "unblock"
        const val BLOCKED_BY_USER = "blocked.by.user"
        const val UNBLOCKED_BY_USER = "unblocked.by.user"
        const val REFRESH_CHAT = "refresh.chat"
        const val SKIP_CALL = "skip"
        /**
         * PING's value is a phrase with spaces rather than a dotted or underscored token like its
         * siblings.
         */
        const val PING = "Ping from user"
        const val STATUS = "status"
    }
}
