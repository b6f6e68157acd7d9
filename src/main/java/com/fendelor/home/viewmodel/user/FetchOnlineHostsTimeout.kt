/*
 * Waits ten seconds, then marks the online-now section as empty or timed out if no response has
 * arrived or the stored host list is empty.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

class FetchOnlineHostsTimeout(private val viewModel: UserHomeViewModel) {
    suspend operator fun invoke() {
        delay(10000)
        val currentState = viewModel.onlineNowState.value
        // A response whose host list is null does not count as empty
        val isEmptyOrNull = currentState.onlineHostResponse == null ||
            viewModel.onlineNowState.value.onlineHostResponse?.hosts?.isEmpty() == true

        if (!isEmptyOrNull) return

        // Skipping when the flag is already set avoids a second state update after
        // FetchOnlineHostsRequest has already flagged a failure or null body.
        if (!viewModel.onlineNowState.value.isEmptyOrTimedOut) {
            Log.d("UserHomeViewModel", "fetchOnlineHosts: updating isEmptyOrTimedOut to true")

            viewModel.onlineNowState.value = viewModel.onlineNowState.value.copy(isEmptyOrTimedOut = true)
            viewModel.updateState {
                copy(currentState = this.currentState)
            }
        }
    }
}
