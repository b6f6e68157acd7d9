/*
 * Hides visible controls after five seconds; if they are already hidden, it returns at once.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun hideControlsAfterDelay(controlsVisible: MutableState<Boolean>) {
    if (controlsVisible.value) {
        delay(5000L)
        controlsVisible.value = false
    }
}
