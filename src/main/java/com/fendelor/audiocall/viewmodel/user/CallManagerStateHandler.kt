package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.state.call.CallManagerState

internal suspend fun UserCallViewModel.handleCallManagerState(state: CallManagerState) {
    updateState {
        copy(
            callDuration = state.remainingTime,
            isOneMinute = state.isOneMinute,
            isReconnecting = state.isReconnecting,
            isUserCallEnded = state.isUserCallEnded,
            callResult =
                when {
                    // An ended call takes precedence over insufficient balance. If neither holds,
                    // the existing callResult is kept.
                    state.isCallEnded -> CallResult.Ended(state.callDuration, null)
                    state.isMinimumBalanceCompleted -> CallResult.InsufficientBalance
                    else -> callResult
                },
        )
    }
}
