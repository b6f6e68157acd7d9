/*
 * Builds a state-update function that copies one CallManagerState snapshot into whichever screen
 * state the branch number selects: creator call, room stats, report, user call or rating. Each
 * instance maps an old state to a new one, so it can stand in for an updater lambda. Every branch
 * casts old to its own type, so the caller must pair the branch with the matching state or a
 * ClassCastException is thrown. Nothing is kept between calls.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.call.UserRatingState
import com.fendelor.utilities.extension.formatDurationMs

/**
 * Branch values outside 0 to 4 fall to the else case, which also expects a UserRatingState.
 */
class CallStateReducer(
    private val callManagerState: CallManagerState,
    private val branch: Int
) : (Any?) -> Any? {
    override fun invoke(old: Any?): Any? {
        when (branch) {
            0 -> {
                // Creator call screen: creatorData and userData keep their old values while the
                // manager has none, and isMicOn is true only when the numeric isMute equals 0.
                return (old as CreatorCallState).copy(
                    callState = callManagerState.currentScreenState,
                    isSpeakerOn = callManagerState.isSpeakerOn,
                    isCallMute = callManagerState.isMute,
                    isBluetoothOn = callManagerState.isBluetoothOn,
                    timer = if (callManagerState.showTimer) {
                        // When showTimer is false, the fixed label below replaces the manager's
                        // timer string.
                        callManagerState.timer
                    } else {
                        "More than 1 hour"
                    },
                    // Prefer the previous call id when one is set (-1 means none)
                    callId = callManagerState.oldCallId.takeIf { it != -1L }
                        ?: callManagerState.callId,
                    newCallId = callManagerState.callId,
                    creatorData = callManagerState.creatorData ?: old.creatorData,
                    userData = callManagerState.userData ?: old.userData,
                    isUserReported = callManagerState.isReported,
                    isMute = callManagerState.isUserMute,
                    isMicOn = callManagerState.isMute == 0,
                    localVolumeIndication = callManagerState.localVolumeIndication,
                    remoteVolumeIndication = callManagerState.remoteVolumeIndication,
                    creatorCallConfig = callManagerState.creatorNudgeData?.countryConfigLocal
                )


            }

            1 -> {
                // Only the screen state changes here; every other field of the old state is kept.
                return (old as CreatorRoomStatViewModel.State).copy(
                    callState = callManagerState.currentScreenState
                )
            }

            2 -> {
                // Same as branch 1, for the report screen.
                return (old as ReportUserState).copy(
                    callState = callManagerState.currentScreenState,
                )
            }

            3 -> {
                // User call screen: callId is always the current one, with no oldCallId check, and
                // missing creator or user data becomes an empty UserDataMini instead of the old
                // value.
                return (old as UserCallState).copy(
                    isSpeakerOn = callManagerState.isSpeakerOn,
                    isMute = callManagerState.isMute,
                    isBluetoothOn = callManagerState.isBluetoothOn,
                    timer = if (callManagerState.showTimer) {
                        callManagerState.timer
                    } else {
                        "More than 1 hour"
                    },
                    callId = callManagerState.callId,
                    creatorData = callManagerState.creatorData ?: UserDataMini(),
                    userData = callManagerState.userData ?: UserDataMini(),
                    isMicOn = callManagerState.isMute == 0,
                    isCreatorMute = callManagerState.isCreatorMute,
                    localVolumeIndication = callManagerState.localVolumeIndication,
                    remoteVolumeIndication = callManagerState.remoteVolumeIndication,
                    totalSec = callManagerState.timeInSec

                )


            }

            4 -> {
                // Rating for the creator side: userData is filled from the manager's creatorData
                // and isCreator is set to true.
                return (old as UserRatingState).copy(
                    callState = callManagerState.currentScreenState,
                    userData = callManagerState.creatorData ?: UserDataMini(),
                    callId = callManagerState.callId,
                    timer = if (callManagerState.duration == 0L) {
                        "--:--"
                    } else {
                        // A duration of 0 shows the placeholder; any other value goes through
                        // formatDurationMs.
                        callManagerState.duration.formatDurationMs()
                    },
                    isCreator = true
                )


            }

            else -> {
                // Unlike branch 4, userData comes from the manager's userData, and callId is
                // oldCallId taken as is, even the -1 value that branch 0 skips.
                return (old as UserRatingState).copy(
                    callState = callManagerState.currentScreenState,
                    userData = callManagerState.userData ?: UserDataMini(),
                    callId = callManagerState.oldCallId,
                    timer = if (callManagerState.duration == 0L) {
                        "--:--"
                    } else {
                        callManagerState.duration.formatDurationMs()
                    },
                    isCreator = false
                )

            }
        }
    }

}
