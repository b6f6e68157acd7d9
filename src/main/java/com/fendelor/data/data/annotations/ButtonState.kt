/*
 * Integer codes for a button's state: enabled, disabled or loading.
 */
package com.fendelor.data.data.annotations

annotation class ButtonState {
    companion object {
        const val ENABLED = 0
        const val DISABLED = 1
        const val LOADING = 2
    }
}
