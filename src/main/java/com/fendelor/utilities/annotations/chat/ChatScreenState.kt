/*
 * Int codes for chat screen states, 0 through 12, in the companion of a runtime-retained
 * annotation, with IDLE and DEFAULT kept as separate values.
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScreenState {
    companion object {
        const val IDLE = 0
        const val NEW_MESSAGE = 1
        const val SENDING_MESSAGE = 2
        const val LOAD_MORE_MESSAGES = 3
        const val HANDLE_FAILED_MESSAGE = 4
        const val SHOW_NEW_MESSAGE_BOTTOM_SHEET = 5
        const val MESSAGE_PULL_SUCCESS = 6
        const val MESSAGE_PULL_FAILURE = 7
        const val DISPLAY_MESSAGES_FROM_DB = 8
        const val HANDLE_MESSAGES_TO_UI = 9
        const val UPDATE_UI_FOR_FAILED_MESSAGES = 10
        const val COMPLETED_RENDERING = 11
        /**
         * DEFAULT is 12, not 0, so here it never equals IDLE, unlike
         * SocketConnectionState.DEFAULT, which shares its value with DISCONNECTED.
         */
        const val DEFAULT = 12
    }
}
