/*
 * Declares the creator-side call contract, adding session, channel, ringing, mute and participant
 * operations to the notification contract. callState and events are read-only types, so a
 * BaseCallManager subclass can expose its MutableStateFlow and MutableSharedFlow through them.
 */
package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface CreatorCallManager: CallNotificationManager {

    val events: SharedFlow<CallTrigger>

    val callState: StateFlow<CallManagerState>

    /**
     * All three token and channel arguments may be null, unlike joinChannel, whose channelId and
     * accessToken are non-null.
     */
    fun startCallSession(callId: Long, rtmToken: String?, rtcChannelId: String?, rtcToken: String?)
    fun acceptCall()
    fun startCall()

    fun endCall()

    fun sendSignal(signal: String?)
    fun onCallStateChanged(fsmState: Int)

    fun setMuted(mute: Boolean)

    fun onVolumeChanged(uid: Int, volume: Int)

    fun joinChannel(callId: Long, channelId: String, accessToken: String)

    fun startRinging()

    fun stopRinging()

    fun updateParticipant(reason: String?, sendApiEndCall: Boolean)

    fun getCallDuration(): Long
}
