package com.fendelor.utilities.annotations

/**
 * Defines the various global triggers in the application's communication system.
 * Use this annotation to ensure only valid global trigger constants are used throughout the app.
 */
@Target(AnnotationTarget.TYPE)
annotation class GlobalTriggers() {
    /**
     * There is no retention setting, so Kotlin's default RUNTIME applies. The target limits use to
     * type positions. IDLE (0) means no action.
     */
    companion object {
        /** No action taken. */
        const val IDLE = 0

        /** Outage with message*/
        const val OUTAGE_MESSAGE = 1

        /** Notice with message*/
        const val NOTICE_MESSAGE = 2

        /** Outage with URL*/
        const val OUTAGE_URL = 3

        /** Notice with URL*/
        const val NOTICE_URL = 4

        /** Update app*/
        const val UPDATE = 5

        const val FORCE_UPDATE = 6

        const val REFRESH_TOKEN = 7

        const val HARD_LOGOUT = 8
    }
}
