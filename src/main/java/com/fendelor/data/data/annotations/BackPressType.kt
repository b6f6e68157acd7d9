/*
 * Integer codes that tell a hardware back press apart from an on-screen back button.
 */
package com.fendelor.data.data.annotations

annotation class BackPressType {
    companion object {
        const val HARDWARE_BACK = 0
        const val BUTTON_BACK = 1
    }
}
