/*
 * Dispatches RTC engine callbacks. A remote join sets up audio focus and the proximity sensor and
 * then confirms the call through establishCall. A successful channel join applies the default
 * route and starts volume recording, and leaving the channel sends the recorded volume. Error code
 * 123 cancels timer 5 and may reset the state. Mute and audio-level callbacks become
 * RtcCallbackStateUpdate transitions with codes 0, 1 and 2.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes a single RTCCallback event to the appropriate state update.
 * [scope] is the scope the establish-call work is launched in.
 */
internal fun CreatorCallManagerImpl.handleRtcCallback(rtcCallback: RTCCallback, scope: CoroutineScope) {
    Log.d("CreatorCallManagerImpl", "initRTCObserver: " + rtcCallback)
    when (rtcCallback) {
        is RTCCallback.UserJoined -> {
            Log.d("CreatorCallManagerImpl", "observeRTCCallback: first")
            // A missing stored id falls back to -1, so a remote id of -1 would also skip the audio
            // focus and sensor setup.
            val myUserId = (this.dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L) as Number).toLong()
            Log.d(
                "CreatorCallManagerImpl",
                "observeRTCCallback: second " + myUserId
            )
            // Audio focus and the proximity sensor are skipped when the remote user id equals the
            // creator's own stored user id.
            if (rtcCallback.remoteUserId != myUserId) {
                this.audioFocusManager.requestFocus()
                this.proximitySensorManager.registerSensor()
            }
            Log.d("CreatorCallManagerImpl", "observeRTCCallback: third")
            // establishCall suspends on the use-case call, so it is launched in the passed scope
            // instead of running inside this non-suspending dispatch.
            scope.launch {
                this@handleRtcCallback.establishCall(rtcCallback)
            }
        }
        is RTCCallback.OnLeaveChannelSuccess -> {
            this.triggerEvent(CallTrigger.RTC.OnLeaveChannelSuccess)
            this.sendRecordedVolume()
        }
        is RTCCallback.JoinChannelSuccess -> {
            this.audioFocusManager.applyDefaultRoute()
            this.onVolumeChanged(0, 1)
            this.isRecordingVolume = true
        }
        is RTCCallback.RTCError -> {
            if (rtcCallback.errorCode == 123) {
                Log.d("CreatorCallManagerImpl", "stoptimer: 5")
                this.timerRunner.cancelTimer(5)
                val state = this.callState.value.currentScreenState
                // The state is reset only when currentScreenState is neither 0 nor 1. Otherwise
                // this error only cancels the timer.
                if (state != 1 && state != 0) {
                    this.resetCallState(true)
                    this.onCallStateChanged(1)
                }
            }
        }
        is RTCCallback.OnUserMute -> {
            Log.d("CreatorCallManagerImpl", "observeRTCCallback: " + rtcCallback.isMute)
            this.updateCallState(RtcCallbackStateUpdate(rtcCallback, 0))
        }
        is RTCCallback.RemoteAudioIndication ->
            this.updateCallState(RtcCallbackStateUpdate(rtcCallback, 1))
        is RTCCallback.LocalAudioIndicatiomn -> {
            this.updateCallState(RtcCallbackStateUpdate(rtcCallback, 2))
            // vad fills the first (volumeIndicator) argument and volume fills the second
            // (speakingUser) argument of both sample handlers below.
            val uid = rtcCallback.vad
            val speaking = rtcCallback.volume
            // While volumeSampleLimit is -1, each sample launches handleLocalAudioIndication on
            // the manager's own scope, which sets a limit other than -1 and forwards the sample.
            // Once that has happened, samples go straight to onAudioVolumeSample.
            if (this.volumeSampleLimit == -1) {
                this.scope.launch {
                    this@handleRtcCallback.handleLocalAudioIndication(uid, speaking)
                }
            } else {
                this.onAudioVolumeSample(uid, speaking)
            }
        }
        else -> {}
    }
}
