/*
 * Int codes for a three-way loading outcome, held in a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class LoadingState() {
    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val FAILED = 2
    }
}
