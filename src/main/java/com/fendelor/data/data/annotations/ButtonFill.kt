/*
 * Integer codes for the two button fill styles, filled and stroked.
 */
package com.fendelor.data.data.annotations

annotation class ButtonFill {
    companion object {
        const val FILLED = 0
        const val STROKED = 1
    }
}
