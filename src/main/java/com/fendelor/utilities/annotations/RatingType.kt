/*
 * Int codes for three rating kinds, kept in the companion of a runtime-retained annotation.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class RatingType() {
    companion object {
        const val RATING_SERVICE = 0
        const val RATING_SERVICE_IN_APP = 1
        const val RATING_UNDER_SERVICE = 2
    }
}
