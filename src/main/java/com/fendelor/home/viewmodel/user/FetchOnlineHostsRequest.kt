/*
 * Requests the online-host list and turns the result into online-now state. A failure or null
 * response flags the section as empty or timed out. A non-null response is stored in
 * onlineNowState. A non-empty host list also launches SetOnlineHostResponse and records a
 * carousel-seen event, and five or more hosts start an auto-scroll coroutine whose job is kept in
 * viewModel.scrollJob.
 */
package com.fendelor.home.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FetchOnlineHostsRequest(private val viewModel: UserHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.homeUseCase.getOnlineHosts()
            .onSuccess { response ->
                Log.d("UserHomeViewModel", "fetchOnlineHosts: success $response")

                // A null body is handled like a failure, so FetchOnlineHostsTimeout and the UI see
                // the same isEmptyOrTimedOut flag.
                if (response == null) {
                    viewModel.onlineNowState.value = viewModel.onlineNowState.value.copy(isEmptyOrTimedOut = true)
                    viewModel.updateState {
                        copy(currentState = currentState)
                    }
                    return
                }

                Log.d("OnlineNowVM", "setOnlineHostResponse: ")
                viewModel.onlineNowState.value = viewModel.onlineNowState.value.copy(onlineHostResponse = response)

                val hosts = response.hosts

                if (!hosts.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch {
                        SetOnlineHostResponse(viewModel, response).invoke()
                    }

                    response.hosts?.forEach { }

                    viewModel.analyticManager.trackEvent(
                        eventName = "creator_carousel_widget_seen",
                    )

                    // With 5 hosts scrolling starts; with 4 it does not.
                    val shouldStartScrolling = (hosts.size >= 5)

                    if (shouldStartScrolling) {
                        val isActive = viewModel.scrollJob?.isActive
                        Log.d("OnlineNowVM", "startScrolling: autoScrollingJob?.isActive $isActive")
                        // A new scroller is started only if none exists or the previous one has
                        // finished or been cancelled, so repeated fetches do not stack scroll
                        // loops.
                        if (viewModel.scrollJob == null || viewModel.scrollJob?.isActive != true) {
                            viewModel.onlineNowState.update {
                                it.copy(isScrollingActive = true)
                            }

                            val job = viewModel.viewModelScope.launch { StartScrolling(viewModel).invoke() }
                            // Clears isScrollingActive whenever the job ends, including when it is
                            // cancelled along with viewModelScope.
                            job.invokeOnCompletion {
                                viewModel.onlineNowState.update { it.copy(isScrollingActive = false) }
                            }
                            viewModel.scrollJob = job
                        }
                    }
                } else {
                    Log.d("UserHomeViewModel", "setOnlineHostResponse: empty host list")
                }
            }
            .onFailure {
                Log.d("UserHomeViewModel", "fetchOnlineHosts: failure")
                viewModel.onlineNowState.value = viewModel.onlineNowState.value.copy(isEmptyOrTimedOut = true)
                viewModel.updateState {
                    copy(currentState = currentState)
                }
            }
    }
}
