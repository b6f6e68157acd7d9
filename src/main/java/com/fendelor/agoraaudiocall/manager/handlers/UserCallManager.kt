/*
 * Declares the user-side call contract on top of the notification contract, from starting,
 * accepting or rejecting a call through hang-up, speaker and ringing control. Like
 * CreatorCallManager, it exposes callState and events as read-only types, so a BaseCallManager
 * subclass's mutable flows can back them.
 */
package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface UserCallManager: CallNotificationManager {

    val events: SharedFlow<CallTrigger>

    val callState: StateFlow<CallManagerState>

    val isCallActive: Boolean

    fun startCallWithUser(
        channelName: String,
        token: String,
        id: Long,
        callerUser: UserResponse?
    )

    fun startCall()

    fun rejectCall()

    fun acceptCall()

    fun hangUp()

    /**
     * Takes a non-null String, while CreatorCallManager.sendSignal accepts null.
     */
    fun sendSignal(signal: String)

    fun onIncomingCall(callId: String?)

    fun onCallStateChanged(fsmState: Int)

    fun onUserJoined(uid: UserDataMini?)

    fun setSpeakerOn(speaker: Boolean)
    fun onVolumeChanged(uid: Int, volume: Int)

    fun updateRemoteUser(name: String, profileImg: String?)

    fun startRinging()

    fun stopRinging()
}
