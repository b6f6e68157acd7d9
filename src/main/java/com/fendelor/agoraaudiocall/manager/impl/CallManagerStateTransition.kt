package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.state.call.CallManagerState

/**
 * The call-manager state transitions the call managers apply through updateCallState; [kind] picks
 * one (the kinds are those of the decompiled grouping they came from, 19 to 28). The call status
 * is currentScreenState, and the last call id is oldCallId.
 */
class CallManagerStateTransition(private val kind: Int) : (CallManagerState) -> CallManagerState {
    override fun invoke(state: CallManagerState): CallManagerState {
        return when (kind) {
            19 -> state.copy(isReported = true)
            20 -> state.copy(currentScreenState = 0)
            // The incoming state is ignored and every field returns to its default.
            21 -> CallManagerState()
            22 -> state.copy(currentScreenState = 0)
            // Resets every other field to its default. It carries over creator, user, call id,
            // reported flag and duration, and records the current call id as the last one.
            23 -> CallManagerState().copy(creatorData = state.creatorData, userData = state.userData, callId = state.callId, isReported = state.isReported, duration = state.duration, oldCallId = state.callId)
            24 -> state.copy(duration = state.duration)
            // Sets state 3 and clears the reported flag in one copy.
            25 -> state.copy(currentScreenState = 3, isReported = false)
            26 -> state.copy(currentScreenState = 3)
            // Records the current call id as the last one and leaves every other field as is.
            27 -> state.copy(oldCallId = state.callId)
            // Same carry-over as 23, except that the last call id is not copied, so it returns to
            // its default.
            28 -> CallManagerState().copy(creatorData = state.creatorData, userData = state.userData, callId = state.callId, isReported = state.isReported, duration = state.duration)
            else -> state.copy(currentScreenState = 3)
        }
    }
}
