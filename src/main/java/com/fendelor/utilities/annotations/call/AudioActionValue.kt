package com.fendelor.utilities.annotations.call

/**
 * Defines the various hidden actions of audio.
 * Used for socket communication only when UI change is required for mute/unmute
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class AudioActionValue() {
    /**
     * OFF (2) is what swap returns for any input other than mute or unmute.
     */
    companion object {
        /** Mute audio for socket */
        const val MUTE = 0

        /** Unmute audio for socket */
        const val UNMUTE = 1

        /** Don`t utilize this value*/
        const val OFF = 2
    }
}
