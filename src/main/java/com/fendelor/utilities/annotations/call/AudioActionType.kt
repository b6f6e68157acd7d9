package com.fendelor.utilities.annotations.call

/**
 * Defines the various actions of audio.
 * Use this annotation to ensure only valid audio action constants are used throughout the app.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AudioActionType() {
    /**
     * Shares 0 and 1 with AudioActionValue, so swap results fit either set.
     */
    companion object {
        /** Mute audio action*/
        const val MUTE = 0

        /** Unmute audio action */
        const val UNMUTE = 1
    }
}
