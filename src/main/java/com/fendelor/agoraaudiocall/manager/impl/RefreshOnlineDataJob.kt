/*
 * Refreshes the creator's online data and writes it into the call state. On failure it clears the
 * loading flag, updates the participant with an end-call request and navigates back.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log

internal class RefreshOnlineDataJob(private val manager: CreatorCallManagerImpl) {
    suspend operator fun invoke() {
        val result = manager.creatorCallUseCase.goOnlineRefresh()
        result.onSuccess {
            // A successful but null result changes nothing.
            val data = it ?: return@onSuccess
            val callId = manager.callState.value.callId
            Log.d("CreatorCallManagerImpl", "getNewData: $data")
            manager.updateCallState(
                RefreshOnlineDataStateUpdate(data, callId)
            )
        }

        result.onFailure {
            manager.updateCallState {
                it.copy(showLoading = false)
            }
            manager.updateParticipant(
                "ONLINE_REFRESH_FAILURE",
                sendApiEndCall = true
            )
            // GoBack is triggered only after the participant update returns.
            manager.triggerEvent(CallTrigger.Common.GoBack)
        }
    }
}
