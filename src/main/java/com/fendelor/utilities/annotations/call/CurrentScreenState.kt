package com.fendelor.utilities.annotations.call

/**
 * Defines the various call status nodes in the application.
 * Use this annotation to ensure only valid call status node constants are used.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrentScreenState() {
    /**
     * Values are not contiguous or in declaration order: 5 and 6 are unassigned, and
     * INITIATION_QUICK_CALL is 10, declared before END_CALL (8). Pick a new value by checking
     * every constant, and compare by equality, never by range.
     */
    companion object{
        /** User has started call initiation process*/
        const val INITIATING = 0

        /** User has initiated the call and is waiting for host to accept*/
        const val ALERTING = 1

        /** Call is connected, it may be a fresh call or a recall*/
        const val CONNECTED = 2

        /** This user has rejected the call and screen navigation is required*/
        const val REJECT_USER = 3

        /** This host has rejected the call and screen navigation is required*/
        const val REJECT_HOST = 4

        /** User is on quick chat screen and call initiation is required*/
        const val INITIATION_QUICK_CHAT = 7

        /** User is on quick call screen and call initiation is required*/
        const val INITIATION_QUICK_CALL = 10

        /** Call is ended and navigation is required*/
        const val END_CALL = 8

        /** User has touched end call button and screen navigation is required*/
        const val USER_ENDING = 9

        /** Host missed the call and screen navigation is required*/
        const val HOST_MISS_ENDING = 11

        /**Call is busy, i.e,  currently in another call or not online*/
        const val BUSY = 12
    }
}
