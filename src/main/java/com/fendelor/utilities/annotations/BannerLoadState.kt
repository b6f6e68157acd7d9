/*
 * Int codes for banner loading phases, from INITIAL (0) through ERROR (3), in a runtime
 * annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class BannerLoadState() {
    companion object{
        const val INITIAL = 0
        const val LOADING = 1
        const val SUCCESS = 2
        const val ERROR = 3
    }
}
