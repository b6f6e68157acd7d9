/*
 * Holds one Int saved-state key constant, 0, in a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class SavedStateKeys() {
    companion object {
        const val GET_LIVE_CREATORS = 0
    }
}
