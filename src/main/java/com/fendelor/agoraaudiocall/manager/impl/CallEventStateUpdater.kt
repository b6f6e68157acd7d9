package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.state.call.CallManagerState

/**
 * State update for an ended call (caseType 0: RTMCallbacks.RTMMessageEvent carrying
 * Payload.CallEnded): keeps the call's duration and the message, and records the ended call id as
 * the last one so the end dialog and rating still name it after the next call's data arrives.
 */
class CallEventStateUpdater(
    private val callback: RTMCallbacks,
    private val caseType: Int,
) : (CallManagerState) -> CallManagerState {
    override fun invoke(state: CallManagerState): CallManagerState {
        val ended = (callback as RTMCallbacks.RTMMessageEvent).message as Payload.CallEnded
        return when (caseType) {
            0 -> state.copy(duration = ended.duration, oldCallId = ended.callId, callEndMessage = ended.message)
            else -> state.copy(duration = ended.duration)
        }
    }
}
