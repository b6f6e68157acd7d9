/*
 * Int codes naming the source of a call end, 0 through 12, kept in the companion of a
 * runtime-retained annotation.
 */
package com.fendelor.utilities.annotations.call

@Retention(AnnotationRetention.RUNTIME)
annotation class EndCallSources() {
    companion object{
        const val POST_CALL_DISCONNECT = 0
        const val CONNECTION_STATUS_EXISTING = 1
        const val CONNECTING_HOST_OFFLINE = 2
        const val MAX_STREAM_ATTEMPT = 3
        const val HOST_MISS = 4
        const val TELECOM = 5
        const val HOST_LOST_CONNECTION = 6
        const val ACTIVITY_PROVIDER_MAIN_ACTIVITY = 7
        const val ACTIVITY_PROVIDER = 8
        const val ANDROID_KILL_CALLSCREEN = 9
        const val SCREEN_REJECT_CALL = 10
        const val QUIT_CALL_REJECT = 11
        /**
         * BUSY has the same value, 12, as CurrentScreenState.BUSY in a different set, so compare
         * codes only within one set.
         */
        const val BUSY = 12
    }
}
