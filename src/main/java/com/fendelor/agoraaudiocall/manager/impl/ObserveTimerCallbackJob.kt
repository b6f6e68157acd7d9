/*
 * Forwards every event from the manager's timer runner to a fresh TimerCallbackHandler.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.utilities.helper.TimerCallBack

import kotlinx.coroutines.flow.collectLatest

internal class ObserveTimerCallbackJob(private val manager: CreatorCallManagerImpl) {
    suspend operator fun invoke() {
        // collectLatest cancels a handler that is still running once the next event arrives.
        manager.timerRunner.timerEventFlow.collectLatest { timerCallBack ->
            TimerCallbackHandler(manager).invoke(timerCallBack as TimerCallBack)
        }
    }
}
