/*
 * Collects the timer runner's callback flow and hands each value to a new TimerCallbackHandler,
 * and collectLatest cancels an unfinished handler when a newer callback arrives.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.helper.TimerCallBack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class TimerCollector(private val homeViewModel: UserHomeViewModel) {
  suspend fun run() {
    val timerStateFlow: Flow<TimerCallBack?> = homeViewModel.timerRunner.timerCallbackFlow
    timerStateFlow.collectLatest { TimerCallbackHandler(homeViewModel).invoke(it) }
  }
}
