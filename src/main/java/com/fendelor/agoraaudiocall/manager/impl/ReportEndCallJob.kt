/*
 * Ends the current call with reason REPORTED. If the result carries a non-empty end reason, it is
 * shown as a toast on the main dispatcher.
 */
package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReportEndCallJob(private val manager: CreatorCallManagerImpl) {
    suspend operator fun invoke() {
        // The callId is read from the state at the moment the request is made.
        val oldCallId = manager.callState.value.callId
        val result = manager.creatorCallUseCase.creatorEndCall(
            oldCallId,
            false,
            "REPORTED"
        )
        result.onSuccess {
            val callEndLocal = it ?: return@onSuccess
            // A null result or an empty reason ends quietly, without a toast.
            if (callEndLocal.endCallReason.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    ReportEndCallNotifier(manager, callEndLocal).invoke()
                }
            }
        }
        result.onFailure {
            // A failed request shows nothing and calls startTimer(5) instead.
            manager.timerRunner.startTimer(5)
        }
    }
}
