/*
 * Icon codes for host info, where NONE is -1, below the icon codes 0 to 2.
 */
package com.fendelor.data.data.annotations

annotation class HostInfoIconType {
    companion object {
        const val NONE = -1
        const val INFO = 0
        const val AUDIO_GREEN = 1
        const val AUDIO_RED = 2
    }
}
