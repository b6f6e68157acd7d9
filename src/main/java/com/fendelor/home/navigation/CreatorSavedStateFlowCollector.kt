/*
 * Watches the controller's current back stack entry and passes each new entry to one shared
 * updater, which copies call results into the three Compose states.
 */
package com.fendelor.home.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collectLatest

internal class CreatorSavedStateFlowCollector(
    private val reasonState: MutableState<String>,
    private val callIdState: MutableState<Long>,
    private val typeState: MutableState<String>,
) {
    suspend fun NavHostController.collect() {
        val updater = CreatorSavedStateUpdater(reasonState, callIdState, typeState)
        // Suspends for as long as the calling coroutine runs, and reuses a single updater for
        // every entry.
        currentBackStackEntryFlow.collectLatest { backStackEntry ->
            with(updater) { backStackEntry.update() }
        }
    }
}
