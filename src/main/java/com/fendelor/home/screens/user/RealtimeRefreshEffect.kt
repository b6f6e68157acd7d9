/*
 * Reloads realtime hosts after a pause: when the api flag and showRealTimeAddition are both true,
 * it waits three seconds and then asks the view model for realtime host data.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RealtimeRefreshEffect(
    private val viewModel: UserHomeViewModel,
    private val apiState: MutableState<Boolean>,
    private val uiState: MutableState<UserHomeState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val apiCall = apiState.value
        Log.debug("UserHomeScreen", "UserHomeScreen: api call $apiCall ${uiState.value.showRealTimeAddition}")
        if (apiState.value && uiState.value.showRealTimeAddition) {
            // Wait a moment before reloading the realtime hosts
            delay(3000L)
            // The flags are checked only before the 3000 ms wait, and because delay is
            // cancellable, cancelling this coroutine during the wait skips the reload.
            viewModel.getRealtimeHostData()
        }
    }
}
