/*
 * Captures one snapshot of a call session's screen, audio, timing, participant and lifecycle data
 * as a single data class. Every field has a default, so an empty constructor call yields a
 * starting state. Updates are made by building a new instance with copy(), and the generated
 * equals lets two snapshots with identical values compare equal.
 */
package com.fendelor.data.state.call

import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.CallEstablishLocal
import com.fendelor.utilities.annotations.call.AudioActionValue
import com.fendelor.utilities.annotations.call.CurrentScreenState

/**
 * Only currentScreenState is a var, so it alone can change on an existing instance. Ids default to
 * -1L, timer text to "--:--", and participant, nudge and end-message fields to null until set.
 */
data class CallManagerState(
    @CurrentScreenState var currentScreenState: Int = 0,
    @AudioActionValue val isSpeakerOn: Int = 0,
    @AudioActionValue val isMute: Int = 1,
    @AudioActionValue val isBluetoothOn: Int = 2,
    val rtcToken: String = "",
    val rtcChannel: String = "",
    val oldCallId: Long = -1L,
    val callId: Long = -1L,
    val timer: String = "--:--",
    val timeInSec: Long = 0L,
    val timeRemaining: Boolean = true,
    val showTimer: Boolean = true,
    val creatorData: UserDataMini? = null,
    val userData: UserDataMini? = null,
    val isReported: Boolean = false,
    val isAppMinimized: Boolean = false,
    val fromNotification: Boolean = false,
    val needActionOnNotification: Boolean = false,
    val callOrigin: String = "",
    val duration: Long = 0L,
    val isCreatorMute: Boolean = false,
    val isUserMute: Boolean = false,
    val localVolumeIndication: Boolean = false,
    val remoteVolumeIndication: Boolean = false,
    val creatorNudgeData: CallEstablishLocal? = null,
    val userNudgeData: Payload.CallNudge? = null,
    val isCallActive: Boolean = false,
    val isCallConnected: Boolean = false,
    val isCallEnded: Boolean = false,
    val isCallCutByGift: Boolean = false,
    val myUserId: Long = -1L,
    val myAvatar: String = "",
    val remainingTime: Long = 0L,
    val callEndMessage: String? = null,
    val showLoading: Boolean = false,
    val isCallStateChanged: Boolean = false
)
