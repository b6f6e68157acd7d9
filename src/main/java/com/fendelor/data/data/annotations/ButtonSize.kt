/*
 * Integer codes 0 to 5 for button sizes, running from extra small up to matching the parent.
 */
package com.fendelor.data.data.annotations

annotation class ButtonSize {
    companion object {
        const val EXTRA_SMALL = 0
        const val SMALL = 1
        const val MEDIUM = 2
        const val LARGE = 3
        const val EXTRA_LARGE = 4
        const val MATCH_PARENT = 5
    }
}
