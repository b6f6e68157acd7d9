/*
 * Voice-engine events wrapped as values for one listener, with user ids as Long and codes and
 * levels as raw Int.
 */
package com.fendelor.agoraaudiocall.manager.callback

interface RTCCallback {
    data object RTCInitSuccess : RTCCallback
    /**
     * Holds the engine's error code unmapped.
     */
    data class RTCError(val errorCode:Int): RTCCallback
    data class UserJoined(val remoteUserId: Long) : RTCCallback
    data object JoinChannelSuccess : RTCCallback
    data object OnLeaveChannelSuccess : RTCCallback
    data class UserOffline(val userId : Long) : RTCCallback
    data class OnUserMute(val isMute: Boolean) : RTCCallback
    data class RemoteAudioIndication(val volume: Int) : RTCCallback
    /**
     * vad is the engine's voice-activity value, kept beside the local volume.
     */
    data class LocalAudioIndicatiomn(val vad: Int, val volume: Int) : RTCCallback
    data class OnLocalAudioStateChanged(val state: Int, val reason: Int) : RTCCallback
}
