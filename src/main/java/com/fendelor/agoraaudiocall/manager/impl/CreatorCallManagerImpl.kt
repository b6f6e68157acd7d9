package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.TimerRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreatorCallManagerImpl {

    private suspend fun timeUpEndCallErrorCase() {
        // Success restarts the timer with 5 even when no end reason is returned. Failure retries
        // with the current call id.
        creatorCallUseCase.creatorEndCall(
            callId = callState.value.oldCallId,
            isQuitMatch = false,
            reason = "TIMER_UP_EXCEPTION"
        ).onSuccess { call ->
            if (call != null && call.endCallReason.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    handleEndCall(call)
                }
            }
            TimerRunner.startDefaultTimer(
                timerRunner,
                5
            )
        }.onFailure {
            // Fall back to ending the current call when ending the old one failed
            val call = creatorCallUseCase.creatorEndCall(
                callId = callState.value.callId,
                reason = "TIMER_ENDED_EXCEPTION"
            ).getOrNull()
            call?.let {
                if (it.endCallReason.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        context.showToast(it.endCallReason)
                    }
                }
            }
            // Ringing stops even when the fallback end call also fails and yields null.
            stopRinging()
        }
    }

    private suspend fun triggerRecordedVolume() {
        creatorCallUseCase.sendAudioCallVolumeData(
            callState.value.callId,
            volumeSamples
        )
        // Clearing after the send keeps samples from going out twice. If the send throws, the
        // samples are kept.
        volumeSamples.clear()
    }
}
