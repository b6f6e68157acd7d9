/*
 * Asks the call use case to confirm the call once a remote user joins, using the call id from the
 * current state. Success advances the call state, announces the join and fires haptics. Failure
 * records the participant failure and changes the call state.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log

/**
 * establishCall
 * Calls callEstablished and, on success, updates state and emits the UserJoined
 * trigger; on failure reports CALL_ESTABLISH_FAILURE.
 */
internal suspend fun CreatorCallManagerImpl.establishCall(callback: RTCCallback.UserJoined) {
    val mCallId = this.callState.value.callId
    this.creatorCallUseCase.callEstablished(mCallId, callback.remoteUserId)
        .onSuccess {
            val result = it
            Log.d("CreatorCallManagerImpl", "observeRTCCallback: " + result)
            this.updateCallState(CallManagerStateTransition(25))
            // The trigger re-reads callState after updateCallState, so it carries the call id of
            // the updated state rather than the mCallId captured before the request.
            this.triggerEvent(CallTrigger.RTC.UserJoined(this.callState.value.callId, callback.remoteUserId))
            this.hapticManager.trigger(2)
        }.onFailure {
            val error = it
            Log.e("CreatorCallManagerImpl", "observeRTCCallback: failure: ", error)
            this.updateParticipant("CALL_ESTABLISH_FAILURE", false)
            this.onCallStateChanged(1)
        }
}
