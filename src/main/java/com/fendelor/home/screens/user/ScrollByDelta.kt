/*
 * Scrolls the current scroll scope by the delta the float state holds when called.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableFloatState

internal suspend fun ScrollScope.scrollByDelta(scrollDeltaState: MutableFloatState) {
    scrollBy(scrollDeltaState.floatValue)
}
