/*
 * Int codes for audio verification outcomes, from IN_PROGRESS (0) to BACKGROUND_NOISE (4), kept in
 * a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class AudioVerificationStatus() {
    companion object{
        const val IN_PROGRESS = 0
        const val LOW_VOLUME = 1
        const val VERIFIED = 2
        const val VERY_LOW_VOLUME = 3
        const val BACKGROUND_NOISE = 4
    }
}
