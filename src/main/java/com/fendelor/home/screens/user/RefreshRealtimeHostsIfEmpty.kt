/*
 * Suspends, then reloads realtime hosts when no host data is loaded, the real item list is empty
 * and realtime addition is enabled. It must run inside a coroutine.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.State

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

import kotlinx.coroutines.delay

internal suspend fun refreshRealtimeHostsIfEmpty(
    viewModel: UserHomeViewModel,
    hostState: State<HostDataLocal?>,
    homeState: State<UserHomeState>,
) {
    if (hostState.value == null &&
        homeState.value.realItemList.isEmpty() &&
        homeState.value.showRealTimeAddition
    ) {
        // The conditions are checked only once, before this wait. After 3 seconds the fetch runs
        // even if data arrived meanwhile, and cancelling during the delay skips the fetch.
        delay(3000L)
        viewModel.getRealtimeHostData()
    }
}
