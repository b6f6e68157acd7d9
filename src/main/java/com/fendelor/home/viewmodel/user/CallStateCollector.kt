/*
 * Feeds every call-state emission from the view model's call manager into a new CallStateObserver,
 * suspending for as long as the flow is collected.
 */
package com.fendelor.home.viewmodel.user

import kotlinx.coroutines.flow.collectLatest

class CallStateCollector(private val homeViewModel: UserHomeViewModel) {
  suspend fun run() {
    val callStateFlow = homeViewModel.callManager.callState
    callStateFlow.collectLatest { callState -> CallStateObserver(homeViewModel).invoke(callState) }
  }
}
