/*
 * Int codes for three announcement kinds, held in the companion of a runtime-retained annotation.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class AnnouncementType() {
    companion object{
        const val TOP_PICKED_FOR_YOU = 0
        const val CELEBRATE_NATION = 1
        const val LATEST_HANDPICKED = 2
    }
}
