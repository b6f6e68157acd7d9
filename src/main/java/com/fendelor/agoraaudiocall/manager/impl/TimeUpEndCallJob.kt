/*
 * TimerCallbackHandler launches this when a time-up status check returns a zero timer. A non-empty
 * end reason is then toasted through TimeUpEndCallNotifier on the main dispatcher.
 */
package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimeUpEndCallJob(private val manager: CreatorCallManagerImpl) {
    suspend operator fun invoke() {
        // Ends the current callId with reason TIMER_ENDED, as ReportEndCallJob does with REPORTED.
        val oldCallId = manager.callState.value.callId
        val result = manager.creatorCallUseCase.creatorEndCall(
            oldCallId,
            false,
            "TIMER_ENDED"
        )
        result.onSuccess {
            // A null result or an empty reason ends quietly, without a toast.
            val callEndLocal = it ?: return@onSuccess
            if (callEndLocal.endCallReason.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    TimeUpEndCallNotifier(manager, callEndLocal).invoke()
                }
            }
        }
        result.onFailure {
            // A failed request shows nothing and calls startTimer(5) on the runner.
            manager.timerRunner.startTimer(5)
        }
    }
}
