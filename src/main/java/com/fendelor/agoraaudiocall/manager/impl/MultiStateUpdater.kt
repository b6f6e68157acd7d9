package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.state.call.CallManagerState

/**
 * State update for a user's join request (RTMCallbacks.RTMMessageEvent carrying
 * Payload.CallJoinRequest): the caller becomes userData and the request's call id the current one;
 * the creator's own id and avatar (stored keys 0 and 8) fill creatorData and myUserId/myAvatar.
 * A callback of another kind throws ClassCastException.
 */
class MultiStateUpdater(
    private val callback: RTMCallbacks,
    private val myUserId: Long,
    private val myAvatar: String,
) : (CallManagerState) -> CallManagerState {
    override fun invoke(state: CallManagerState): CallManagerState {
        val request = (callback as RTMCallbacks.RTMMessageEvent).message as Payload.CallJoinRequest
        return state.copy(
            callId = request.callId,
            userData = request.userData,
            creatorData = (state.creatorData ?: UserDataMini()).copy(userId = myUserId, avatar = myAvatar),
            myUserId = myUserId,
            myAvatar = myAvatar,
            isReported = false
        )
    }
}
