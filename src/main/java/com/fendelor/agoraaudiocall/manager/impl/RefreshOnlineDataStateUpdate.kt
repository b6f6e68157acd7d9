package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.local.call.CreatorGoOnlineLocal
import com.fendelor.data.state.call.CallManagerState

/**
 * State update with the next call's data from the online refresh: its channel, token and call id
 * become current, the call that just ended ([callId]) becomes the last one, and loading ends.
 */
class RefreshOnlineDataStateUpdate(
    private val data: CreatorGoOnlineLocal,
    private val callId: Long,
) : (CallManagerState) -> CallManagerState {
    override fun invoke(state: CallManagerState): CallManagerState = state.copy(
        rtcToken = data.rtcToken,
        rtcChannel = data.rtcChannel,
        callId = data.callId,
        oldCallId = callId,
        showLoading = false
    )
}
