/*
 * Applies the stored scroll delta to the list in one Default-priority scroll.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState

private suspend fun scrollListByDelta(listState: LazyListState, scrollDeltaState: MutableFloatState) {
    // -1 marks that there is no pending scroll delta
    if (scrollDeltaState.floatValue != -1f) {
        // Takes the list's scroll mutex, which can cancel a running scroll of the same or lower
        // priority.
        listState.scroll(
            MutatePriority.Default
        ) {
            scrollByDelta(scrollDeltaState)
        }
    }
}
