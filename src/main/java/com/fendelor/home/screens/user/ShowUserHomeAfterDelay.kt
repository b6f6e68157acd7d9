/*
 * Logs the current flag, waits 50 ms, then sets it true, so visibility turns on shortly afterward.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState

import com.fendelor.utilities.Log

import kotlinx.coroutines.delay

private suspend inline fun showUserHomeAfterDelay(state: MutableState<Boolean>) {
    Log.debug("UserHomeScreen", "UserHomeScreen: visibility ${state.value}")
    delay(50)
    state.value = true
}
