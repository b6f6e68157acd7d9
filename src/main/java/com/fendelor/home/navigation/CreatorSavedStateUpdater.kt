/*
 * Copies result values left in a back stack entry's saved state into Compose states, then removes
 * them so each result is applied once.
 */
package com.fendelor.home.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import com.fendelor.utilities.Log

internal class CreatorSavedStateUpdater(
    private val reasonState: MutableState<String>,
    private val callIdState: MutableState<Long>,
    private val typeState: MutableState<String>,
) {
    fun NavBackStackEntry.update() {
        // Runs only when reason, callId and isBlocked are all set; type is optional.
        if (savedStateHandle.keys().isNotEmpty() && savedStateHandle.contains("reason") && savedStateHandle.contains(
                "callId"
            ) && savedStateHandle.contains("isBlocked")
        ) {

            reasonState.value = savedStateHandle.get<String>("reason") ?: ""
            // If a key is present but holds null, the state gets -1 here, "" for reason or "call"
            // for type.
            callIdState.value = savedStateHandle.get<Long>("callId") ?: -1 // Default value
            typeState.value = savedStateHandle.get<String>("type") ?: "call" // Default value

            Log.d("TAG", "creatorRoutes: ${callIdState.value} ${reasonState.value}")

            // After removal the check above fails for this entry, so a later emission of the same
            // entry leaves the states untouched; isBlocked only gates the check and its value is
            // never copied.
            savedStateHandle.remove<String>("reason")
            savedStateHandle.remove<Long>("callId") // Clear after use
            savedStateHandle.remove<Boolean>("isBlocked")
            savedStateHandle.remove<String>("type") // Clear after use
        }
    }
}
