package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.state.call.CallManagerState

internal suspend fun UserCallViewModel.handleCallManagerState(state: CallManagerState) {
    updateState {
        copy(
            callDuration = state.remainingTime,
            isUserCallEnded = state.isCallEnded,
            callResult =
                when {
                    // An ended call takes precedence over insufficient balance. If neither holds,
                    // the existing callResult is kept.
                    state.isCallEnded -> CallResult.Ended(state.duration.toString(), state.callEndMessage)
                    !state.timeRemaining -> CallResult.InsufficientBalance
                    else -> callResult
                },
        )
    }
}
