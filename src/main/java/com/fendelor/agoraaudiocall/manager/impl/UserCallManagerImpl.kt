/*
 * Runs the user side of an audio call: it starts a call service, joins the RTC channel, reacts to
 * RTC, RTM, audio-focus and timer events, and tears the call down at the end. startCallWithUser
 * stores the creator and call id and starts UserCallService; sendSignal then attaches the event
 * collectors once, sends the RTM message, starts the engine and takes audio focus. The collectors
 * turn server messages and timer ticks into updates of the shared call state and into CallTrigger
 * events, which callStateFlow and callTriggerFlow expose. onIncomingCall records an end reason and
 * stops the service, and acceptCall reports that reason to the server, clears audio, sensor,
 * notification and timers, and picks the next screen.
 */
package com.fendelor.agoraaudiocall.manager.impl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.manager.AudioFocusManager
import com.fendelor.agoraaudiocall.manager.CallNotificationManagerImpl
import com.fendelor.agoraaudiocall.manager.callback.AudioFocusCallback
import com.fendelor.agoraaudiocall.manager.callback.RTCCallback
import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.agoraaudiocall.manager.handlers.BaseCallManager
import com.fendelor.agoraaudiocall.manager.handlers.CallNotificationManager
import com.fendelor.agoraaudiocall.manager.handlers.RTCManager
import com.fendelor.agoraaudiocall.manager.handlers.RTMManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.agoraaudiocall.manager.sensor.ProximitySensorManager
import com.fendelor.agoraaudiocall.service.UserCallService
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import com.fendelor.utilities.manager.HapticManager
import com.fendelor.utilities.manager.MediaPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One app-wide instance holds the call state for the whole process. CallNotificationManager is
 * delegated to callNotificationManagerImpl, but the two members overridden at the end of the class
 * take precedence over that delegation.
 */
@Singleton
class UserCallManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val audioFocusManager: AudioFocusManager,
    private val callNotificationManagerImpl: CallNotificationManagerImpl,
    private val proximitySensorManager: ProximitySensorManager,
    private val rtmManager: RTMManager,
    private val rtcManager: RTCManager,
    private val dataStoreManager: DataStoreManager,
    private val callUseCase: UserCallUseCase,
    private val genericUseCase: GenericUseCase,
    private val timerRunner: TimerRunner,
    private val mediaPlayerManager: MediaPlayerManager,
    private val hapticManager: HapticManager,
    private val analyticManager: AnalyticManager
) : BaseCallManager(),
    UserCallManager,
    CallNotificationManager by callNotificationManagerImpl {

    /**
     * Reason sent with userEndCall in acceptCall; set by onIncomingCall (null, TIMER_ENDED or
     * HOME_SAFETY_END) and cleared at the start of sendSignal so an earlier call's reason is not
     * reported again.
     */
    private var endReason: String? = null

    // The one collector of the timer events; the runner is shared with other screens, so its subscriber count can't tell.
    private var timerJob: Job? = null

    /**
     * Read-only view of the base class state, so callers can observe but not write it.
     */
    val callStateFlow: StateFlow<CallManagerState>
        get() = callState

    /**
     * Read-only view of the one-off navigation and UI events raised through triggerEvent.
     */
    val callTriggerFlow: SharedFlow<CallTrigger>
        get() = events

    // True when another call is already in progress.
    private fun isOtherCall(callId: Long): Boolean {
        // -1 means no call is held, so every message is accepted then. With callId 42 held, a
        // message for 42 gives false and is handled; a message for 7 gives true and is skipped.
        return callState.value.callId != -1L && callState.value.callId != callId
    }

    /**
     * Despite the name, only haptic feedback is given here; no sound is started.
     */
    override fun startRinging() {
        hapticManager.performHapticFeedback(1)
    }

    /**
     * Stops whatever mediaPlayerManager is playing, including the tone started by playCallingTone.
     */
    override fun stopRinging() {
        mediaPlayerManager.stopSound()
    }

    /**
     * The true flag is passed so the tone keeps playing until stopSound is called, e.g. when a
     * CallTimer message arrives.
     */
    fun playCallingTone() {
        mediaPlayerManager.playSound(2131886080, true)
    }

    /** Ends the call being set up or held, with no reason: its callers leave the call (back, errors, Yes on the end dialog). */
    override fun hangUp() = onIncomingCall(null)

    /**
     * Reflects only the RTM login, not whether an RTC channel is joined or a call id is set.
     */
    override val isCallActive: Boolean get() {
        return rtmManager.isLoggedIn
    }

    /**
     * Goes through the same ending path as hangUp but with HOME_SAFETY_END, which later stops
     * acceptCall from toasting the server's end reason.
     */
    override fun startCall() {
        onIncomingCall("HOME_SAFETY_END")
    }

    /**
     * Stores the creator for the call; passing null clears it, as acceptCall does.
     */
    override fun onUserJoined(creatorData: UserDataMini?) {
        saveData { it.copy(creatorData = creatorData) }
    }

    override fun startCallWithUser(
        rtcChannel: String, rtcToken: String, callId: Long, creator: UserResponse?
    ) {
        Log.log(
            "UserCallManagerImpl",
            "requestCreator: $rtcChannel $callId $creator"
        )
        // Any missing token or channel, or the -1 "no call" id, aborts before state is touched or
        // the service is started.
        if (rtcToken.isEmpty() || rtcChannel.isEmpty() || callId == -1L) {
            return
        }
        // A null creator or a null userId passes; only an explicit -1 user id aborts. The return
        // leaves startCallWithUser itself, not just the let block.
        creator?.userId?.let { userId ->
            if (userId == -1L) {
                return
            }
        }
        Log.log(
            "UserCallManagerImpl",
            "requestCreator: after $rtcChannel $callId $creator"
        )
        // The call id is stored before the service starts so that isOtherCall already filters RTM
        // messages for this call.
        onUserJoined(creator?.toUserDataMini())
        updateCallState { it.copy(callId = callId) }
        // The service receives the token and channel as extras under the CALL_REQUEST_ACTION
        // action and is expected to act on them.
        val intent = Intent(context.applicationContext, UserCallService::class.java)
        intent.action = "CALL_REQUEST_ACTION"
        intent.putExtra("KEY_RTC_TOKEN", rtcToken)
        intent.putExtra("KEY_RTC_CHANNEL", rtcChannel)
        context.startService(intent)
    }

    override fun updateRemoteUser(rtcChannel: String, rtcToken: String?) {
        Log.log("UserCallManagerImpl", "callCreator: $rtcChannel")
        // Joins with the locally stored user id; if none is stored, -1 is used. A null token is
        // passed on as an empty string.
        val localUid = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        rtcManager.joinChannelWithToken(localUid.toInt(), rtcToken ?: "", rtcChannel)
    }

    override fun sendSignal(rtmToken: String) {
        // The subscriber checks (and the kept timer job) stop repeated calls from adding duplicate
        // collectors to the RTC, RTM, audio-focus and timer flows.
        endReason = null
        // A state of 0 from either manager is taken to mean no collector of its events is attached
        // yet.
        if (rtcManager.rtcState == 0) {
            observeRTCCallback()
        }
        if (rtmManager.connectionState == 0) {
            observeRTMCallback()
        }
        if (audioFocusManager.events.subscriptionCount.value == 0) {
            observeAudioFocusCallback()
        }
        // timerJob is null on the first call and inactive after cancellation, so a new collector
        // is started only in those cases.
        if (timerJob?.isActive != true) timerJob = observeTimerCallback()

        // The collectors are attached above before the message is sent, the engine starts and
        // focus is requested.
        rtmManager.sendMessage(rtmToken)
        rtcManager.initEngine()
        audioFocusManager.requestFocus()
        // Refreshes the local user's id, avatar and name in the saved data for the new call.
        rejectCall()
    }

    /**
     * collectLatest cancels the handling of an event if a newer one arrives before it finishes.
     */
    private fun observeRTCCallback() {
        scope.launch {
            rtcManager.events.collectLatest { callback ->
                Log.log("UserCallManagerImpl", "initRTCObserver: $callback")
                when (callback) {
                    is RTCCallback.UserJoined -> {
                        // The local user's own join is told apart from the remote side by
                        // comparing with the stored id; only a remote join takes audio focus and
                        // turns on the proximity sensor.
                        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                        val uid = callback.remoteUserId
                        if (uid != userId) {
                            audioFocusManager.requestFocus()
                            proximitySensorManager.registerSensor()
                        }
                        // The trigger fires for every join, local or remote, tagged with the
                        // current call id.
                        triggerEvent(CallTrigger.RTC.UserJoined(callState.value.callId, uid))
                    }

                    is RTCCallback.UserOffline -> Unit

                    is RTCCallback.OnLeaveChannelSuccess ->
                        triggerEvent(CallTrigger.RTC.OnLeaveChannelSuccess)

                    is RTCCallback.JoinChannelSuccess -> {
                        // On joining, audio is reset to the default route and onVolumeChanged(0,
                        // 1) sets audio profile 1 and isMute to 1.
                        audioFocusManager.applyDefaultRoute()
                        onVolumeChanged(0, value = 1)
                        triggerEvent(CallTrigger.RTC.UserRequested)
                    }

                    is RTCCallback.RTCError -> {
                        // Only this error code ends the call; it also cancels timer 5 first so it
                        // can't fire after the call is gone. Other errors are ignored.
                        if (callback.errorCode == 123) {
                            timerRunner.cancelTimer(5)
                            onIncomingCall(null)
                        }
                    }

                    RTCCallback.RTCInitSuccess -> Unit

                    is RTCCallback.OnUserMute ->
                        updateCallState { it.copy(isCreatorMute = callback.isMute) }

                    is RTCCallback.LocalAudioIndicatiomn ->
                        updateCallState(RtcCallbackStateUpdate(callback, 2))

                    is RTCCallback.RemoteAudioIndication ->
                        updateCallState(RtcCallbackStateUpdate(callback, 1))

                    else -> Unit
                }
            }
        }
    }

    /**
     * Handles RTM token renewal and the server's call messages; login and disconnect events are
     * ignored.
     */
    private fun observeRTMCallback() {
        scope.launch {
            rtmManager.events.collectLatest { callback ->
                Log.log("UserCallManagerImpl", "initRTMObserver: $callback")
                when (callback) {
                    is RTMCallbacks.RTMLoginSuccess, is RTMCallbacks.RTMDisConnected -> Unit

                    is RTMCallbacks.RTMTokenPrivilegeWillExpire -> {
                        // A fresh RTM token is fetched for the stored user and used to log in
                        // again; a null response changes nothing, while a failed request ends the
                        // call.
                        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                        callUseCase.getRtmToken(userId)
                            .onSuccess { response ->
                                response?.let { rtmManager.login(it.rtmToken) }
                            }
                            .onFailure {
                                onIncomingCall(null)
                            }
                    }

                    is RTMCallbacks.RTMMessageEvent -> {
                        val message = callback.message
                        Log.log("UserCallManagerImpl", "initRTMObserver: message$message $message")
                        when (message) {
                            is Payload.CallTimer -> {
                                // return@collectLatest drops only this message; the collector
                                // keeps running for later ones.
                                if (isOtherCall(message.callId)) {
                                    return@collectLatest
                                }
                                Log.log("UserCallManagerImpl", "initRTMObserver: CallTimer ${message.timer}")
                                // A CallTimer message marks the call as connected and starts timer
                                // 0 with the duration the server sent, then stops the waiting
                                // tone.
                                updateCallState { it.copy(isCallConnected = true) }
                                analyticManager.logEvent(1, "call_connected")
                                timerRunner.startTimer(0, message.timer)
                                hapticManager.performHapticFeedback(1)
                                mediaPlayerManager.stopSound()
                            }

                            is Payload.CallEnded -> {
                                if (isOtherCall(message.callId)) {
                                    return@collectLatest
                                }
                                // The toast is posted on the main dispatcher, separate from the
                                // rest of this handler.
                                scope.launch(Dispatchers.Main) {
                                    message.message?.let { context.showToast(it) }
                                }
                                // Both timers are cancelled before the service is stopped so no
                                // later tick or timeout acts on the ended call.
                                timerRunner.cancelTimer(0)
                                timerRunner.cancelTimer(5)
                                updateCallState { it.copy(callEndMessage = message.message) }
                                context.stopService(Intent(context.applicationContext, UserCallService::class.java))
                                triggerEvent(CallTrigger.Common.GoBackFromWaitingScreen)
                            }

                            is Payload.CallNudge ->
                                updateCallState { it.copy(userNudgeData = message) }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Mirrors the Bluetooth and speaker state reported by the audio manager into the call state.
     */
    private fun observeAudioFocusCallback() {
        scope.launch {
            audioFocusManager.events.collectLatest { callback ->
                when (callback) {
                    is AudioFocusCallback.BluetoothDeviceConnected ->
                        updateCallState { it.copy(isBluetoothOn = callback.isConnected) }

                    is AudioFocusCallback.SetSpeakerEnable ->
                        updateCallState { it.copy(isSpeakerOn = callback.isEnable) }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Returns its Job so sendSignal can keep it in timerJob. It runs in this manager's scope, so
     * cancelling timerRunner's children in acceptCall does not stop it.
     */
    private fun observeTimerCallback() =
        scope.launch {
            timerRunner.timerEventFlow.collectLatest { callback ->
                Log.log("UserCallManagerImpl", "observeTimerCallback: $callback")
                when (callback) {
                    is TimerCallBack.CallTimer -> when (callback) {
                        is TimerCallBack.CallTimer.RemainingTimer ->
                            updateCallState(CallNavigationComposable(callback, 0))

                        is TimerCallBack.CallTimer.TimeUp -> {
                            // When the local timer runs out the server is asked for the call
                            // status: a non-zero timer restarts timer 0 with that value, zero ends
                            // the call with TIMER_ENDED, and a null status does nothing.
                            genericUseCase.getCallStatus(callState.value.callId)
                                .onSuccess { status ->
                                    if (status != null) {
                                        if (status.timer != 0L) {
                                            timerRunner.startTimer(0, status.timer)
                                        } else {
                                            onIncomingCall("TIMER_ENDED")
                                        }
                                    }
                                }
                                .onFailure {
                                    // If the status request fails, timer 5 is started instead of
                                    // ending the call.
                                    timerRunner.startTimer(5)
                                }
                        }

                        is TimerCallBack.CallTimer.TwoMinutes -> {
                            triggerEvent(CallTrigger.CallTimer.TwoMinutes)
                            hapticManager.performHapticFeedback(1)
                        }

                        is TimerCallBack.CallTimer.OneMinute -> {
                            triggerEvent(CallTrigger.CallTimer.OneMinute)
                            hapticManager.performHapticFeedback(1)
                        }

                        is TimerCallBack.CallTimer.ThirtySeconds -> {
                            triggerEvent(CallTrigger.CallTimer.ThirtySeconds)
                            mediaPlayerManager.playSound(2131886095)
                            hapticManager.performHapticFeedback(1)
                        }

                        is TimerCallBack.CallTimer.TimerStarted ->
                            triggerEvent(CallTrigger.CallTimer.TimerStarted)

                        else -> Unit
                    }

                    is TimerCallBack.TimeOut.EndCallTimeOut -> onIncomingCall(null)

                    else -> Unit
                }
            }
        }

    /**
     * Performs the end-of-call cleanup: the server report runs in a coroutine while the local
     * teardown below runs right away.
     */
    override fun acceptCall() {
        rtcManager.enableAudio()
        scope.launch {
            val callId = callState.value.callId
            // endReason is read again when the result arrives, so a later onIncomingCall or
            // sendSignal can change which reason decides the toast.
            callUseCase.userEndCall(callId, endReason)
                .onSuccess {
                    // The server's call duration, which the rating shows.
                    if (it != null) updateCallState { state -> state.copy(duration = it.duration) }
                    if (it != null && it.endCallReason.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            // A call ended through startCall (HOME_SAFETY_END) shows no server end
                            // reason.
                            if (endReason != "HOME_SAFETY_END") {
                                context.showToast(it.endCallReason)
                            }
                        }
                    }
                }
        }
        // Audio focus, proximity sensor, creator data, audio route and profile are all reset,
        // mirroring what UserJoined and JoinChannelSuccess set up.
        audioFocusManager.abandonFocus()
        proximitySensorManager.unregisterSensor()
        saveData { it.copy(creatorData = null) }
        audioFocusManager.applyDefaultRoute()
        onVolumeChanged(0, value = 1)
        cancelNotification()
        // Cancels every running timer of the shared runner and forgets their jobs, not just this
        // call's timers 0 and 5.
        timerRunner.scope.coroutineContext.cancelChildren()
        timerRunner.timerJobs.clear()
        // The rating screen appears only when the call was not reported; otherwise the user just
        // goes back.
        val isNotReported = callState.value.isReported.not()
        // isReported false opens GotoRatingScreen; true sends GoBack.
        if (isNotReported) {
            triggerEvent(CallTrigger.Common.GotoRatingScreen())
        } else {
            triggerEvent(CallTrigger.Common.GoBack)
        }
        // The local user's saved data is refreshed again before the closing sound and haptic.
        rejectCall()
        mediaPlayerManager.playSound(2131886082)
        hapticManager.performHapticFeedback(1)
    }

    override fun setSpeakerOn(speakerOn: Boolean) {
        // Maps the flag to 1 or 0, the integer form the state uses for isSpeakerOn.
        updateCallState { it.copy(isSpeakerOn = if (speakerOn) 1 else 0) }
    }

    override fun rejectCall() {
        // Missing entries fall back to -1 for the id and empty strings for the other two fields.
        val storedUserId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        val storedAvatar = dataStoreManager.getData(8, "")
        val storedName = dataStoreManager.getData(9, "")
        saveData {
            it.copy(
                userData = UserDataMini(
                    storedUserId, storedAvatar, storedName
                )
            )
        }
    }

    override fun onIncomingCall(reason: String?) {
        // The reason is stored before the service is stopped, so it is in place when acceptCall
        // reports it with userEndCall.
        endReason = reason
        context.stopService(Intent(context.applicationContext, UserCallService::class.java))
    }

    override fun onVolumeChanged(volumeChangeType: Int, value: Int) {
        // Type 0 sets the RTC audio profile and mirrors the same value into isMute; types 1 and 2
        // are handed to toggleAudioRoute with the type itself; any other type is ignored.
        when (volumeChangeType) {
            0 -> {
                rtcManager.setAudioProfile(value)
                updateCallState { it.copy(isMute = value) }
            }

            1 -> audioFocusManager.toggleAudioRoute(
                volumeChangeType,
                value
            )

            2 -> audioFocusManager.toggleAudioRoute(volumeChangeType, value)

            else -> return
        }
    }

    /**
     * The state argument is not used; any change just sets the flag.
     */
    override fun onCallStateChanged(state: Int) {
        updateCallState { it.copy(isCallStateChanged = true) }
    }

    /**
     * Forwards to callNotificationManagerImpl, the same object the interface delegation uses.
     */
    override fun createNotificationBuilder(
        bitmap: Bitmap?, creatorName: String?, userName: String?
    ): NotificationCompat.Builder {
        return callNotificationManagerImpl.createNotificationBuilder(bitmap, creatorName, userName)
    }

    /**
     * Called from acceptCall as part of the teardown.
     */
    override fun cancelNotification() {
        callNotificationManagerImpl.cancelNotification()
    }
}
