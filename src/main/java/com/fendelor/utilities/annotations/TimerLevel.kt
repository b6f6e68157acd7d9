/*
 * Int codes for three timer levels, from NORMAL (0) up to LAST_MINUTE (2).
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class TimerLevel() {
    companion object {
        const val NORMAL = 0
        const val PRE_RECALL = 1
        const val LAST_MINUTE = 2
    }
}
