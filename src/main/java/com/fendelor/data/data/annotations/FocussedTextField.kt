/*
 * Codes 0 to 2 pick the focused date field, and -1 means no field has focus.
 */
package com.fendelor.data.data.annotations

annotation class FocussedTextField {
    companion object {
        const val FIELD_DAY = 0
        const val FIELD_MONTH = 1
        const val FIELD_YEAR = 2
        const val FIELD_NONE = -1
    }
}
