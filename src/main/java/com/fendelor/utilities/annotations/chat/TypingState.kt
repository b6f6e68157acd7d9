/*
 * Int codes for typing states: user typing, stopped, and host typing.
 */
package com.fendelor.utilities.annotations.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class TypingState {
    companion object {
        const val TYPING = 0
        const val STOPPED_TYPING = 1
        const val HOST_TYPING = 2
    }
}
