/*
 * Int codes for call connection states, 0 through 9, in a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations.call

@Retention(AnnotationRetention.RUNTIME)
annotation class CurrentCallState() {
    companion object{
        const val CALL_INITIATING = 0
        const val CONNECTING = 1
        const val CHECKING = 2
        const val CONNECTED = 3
        const val DISCONNECTED = 4
        const val ENDING = 5
        const val FAILED = 6
        const val NEW_VIDEO = 7
        /**
         * NONE is 8, not 0, so a zero-initialized Int reads as CALL_INITIATING.
         */
        const val NONE = 8
        const val RECONNECTING = 9
    }
}
