/*
 * Holds three Int states, 0 through 2, that lint enforces wherever @RandomChatSearchState marks an
 * Int; the annotation is kept at runtime.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@IntDef(
    RandomChatSearchState.HOST_IS_BUSY,
    RandomChatSearchState.SEARCHING_RANDOM_HOST,
    RandomChatSearchState.NO_HOST_FOUND,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class RandomChatSearchState {
    companion object {
        const val HOST_IS_BUSY = 0
        const val SEARCHING_RANDOM_HOST = 1
        const val NO_HOST_FOUND = 2
    }
}
