/*
 * Integer codes for how a deeplink is handled: pop back to home, or navigate to it.
 */
package com.fendelor.data.data.annotations

annotation class DeeplinkAction {
    companion object {
        const val POP_TO_HOME = 0
        const val NAVIGATE_TO_DEEPLINK = 1
    }
}
