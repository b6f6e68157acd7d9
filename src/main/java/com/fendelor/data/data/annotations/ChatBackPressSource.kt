/*
 * Codes 0 to 2 that tell apart back presses and a close click on the host-busy and random-host
 * screens.
 */
package com.fendelor.data.data.annotations

annotation class ChatBackPressSource {
    companion object {
        const val HOST_BUSY_SCREEN_BACK_PRESS = 0
        const val FINDING_RANDOM_HOST_SCREEN_BACK_PRESS = 1
        const val HOST_BUSY_SCREEN_CLOSE_CLICK = 2
    }
}
