/*
 * Defines a runtime-retained annotation whose companion constants are the three host task state
 * codes.
 */
package com.fendelor.data.state

@Retention(AnnotationRetention.RUNTIME)
annotation class HostTaskState {
    companion object {
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val NOT_STARTED = 3
    }
}
