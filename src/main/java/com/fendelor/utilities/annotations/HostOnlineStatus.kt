package com.fendelor.utilities.annotations

/**
 * Defines the various online statuses for a host (creator) on the platform.
 * Use this annotation to ensure only valid host status constants are used throughout the app.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * SOURCE retention drops this annotation from class files, so unlike the RUNTIME sets here it
 * cannot be read by reflection.
 */
annotation class HostOnlineStatus() {
    companion object {
        /** Host is currently online and available */
        const val ONLINE = 0

        /** Host is currently busy */
        const val BUSY = 1

        /** Host is currently offline */
        const val OFFLINE = 2

        /** Host is on do-not-disturb mode */
        const val DND = 3
    }
}
