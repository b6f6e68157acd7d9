/*
 * Int codes that select one of two SDK kinds, 0 or 1.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class SDKType() {
    companion object {
        const val QUICKBLOX = 0
        const val MIZZU = 1
    }
}
