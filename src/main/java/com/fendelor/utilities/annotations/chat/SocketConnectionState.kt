/*
 * Int codes for socket connection states, 0 through 8, in a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class SocketConnectionState {
    companion object {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val WAITING_FOR_NETWORK = 2
        const val CONNECTED = 3
        const val ACTION_STOP = 4
        const val STREAMING = 5
        const val SOCKET_CLOSED = 6
        const val SOCKET_ERROR = 7
        const val UNAUTHORIZED = 8
        /**
         * DEFAULT is an alias of DISCONNECTED, so both equal 0 and a when branch can't tell them
         * apart.
         */
        const val DEFAULT = DISCONNECTED
    }
}
