/*
 * Copies each CallManagerState into the view model's UI state in a single updateState copy. Most
 * fields are taken over as they are. creatorData and userData keep their previous values when the
 * manager reports null. callResult is derived rather than copied.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.state.call.CallManagerState

internal suspend fun UserCallViewModel.handleCallManagerState(state: CallManagerState) {
    updateState {
        copy(
            // The timer, the audio controls and both people as the call manager holds them.
            callId = state.callId,
            timeRemaining = state.timer,
            timeInSec = state.timeInSec,
            isMute = state.isMute,
            isSpeakerEnabled = state.isSpeakerOn,
            isBluetoothEnabled = state.isBluetoothOn,
            creatorData = state.creatorData ?: creatorData,
            userData = state.userData ?: userData,
            isCreatorMute = state.isCreatorMute,
            isUserMute = state.isUserMute,
            localVolumeIndication = state.localVolumeIndication,
            remoteVolumeIndication = state.remoteVolumeIndication,
            myAvatar = state.myAvatar,
            callDuration = state.remainingTime,
            isUserCallEnded = state.isCallEnded,
            callResult =
                when {
                    // The ended check comes first. If isCallEnded is true and timeRemaining is
                    // false, the result is Ended, with duration turned into a string, not
                    // InsufficientBalance.
                    state.isCallEnded -> CallResult.Ended(state.duration.toString(), state.callEndMessage)
                    // InsufficientBalance applies only while the call is still running. Otherwise
                    // the existing callResult is kept, so an Ended result set by the
                    // CallEndedDialog trigger survives later emissions.
                    !state.timeRemaining -> CallResult.InsufficientBalance
                    else -> callResult
                },
        )
    }
}
