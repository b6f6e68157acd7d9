/*
 * Holds Int communication-kind codes in the companion of a parameterless, runtime-retained
 * annotation.
 */
package com.fendelor.utilities

@Retention(AnnotationRetention.RUNTIME)
annotation class CommunicationType() {
    companion object{
        const val TEXT = 0
        const val AUDIO_CALL = 1
        const val VIDEO_CALL = 2
        /**
         * The user-initiated codes sit at 10 and 20, apart from the 0 to 2 block.
         */
        const val AUDIO_USER_INITIATED = 10
        const val VIDEO_USER_INITIATED = 20
    }
}
