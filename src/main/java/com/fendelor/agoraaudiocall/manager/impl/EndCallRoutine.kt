package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.utilities.extension.showToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * `endCallRoutine`
 *
 * When [isCreatorEnd] is false, refreshes online data and returns. Otherwise ends the
 * call for the current callId and, when the response carries an end reason and
 * [isFinishCall] is not "HOME_SAFETY_END", handles the response on the main dispatcher.
 */
internal suspend fun CreatorCallManagerImpl.endCallRoutine(isCreatorEnd: Boolean, isFinishCall: String) {
    // Non-creator ends only refresh online data, in a separate coroutine, so this returns without
    // waiting for the refresh.
    if (!isCreatorEnd) {
        scope.launch {
            RefreshOnlineDataJob(this@endCallRoutine).invoke()
        }
    } else {
        val state = this.callState.value
        // The second parameter is left at its default value.
        this.creatorCallUseCase.creatorEndCall(state.callId, videoPlayed = isFinishCall).onSuccess { response ->
            if (response != null && response.endCallReason.isNotEmpty() && isFinishCall != "HOME_SAFETY_END") {
                // Only endCallLocal is moved to the main dispatcher; the end-call request itself
                // runs in the caller's context.
                withContext(Dispatchers.Main) {
                    context.showToast(response.endCallReason)
                }
            }
        }
    }
}
