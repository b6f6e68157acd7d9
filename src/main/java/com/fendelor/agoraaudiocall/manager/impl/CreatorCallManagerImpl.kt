/*
 * Coordinates the creator side of an audio call by driving the RTC, RTM, audio-focus,
 * proximity-sensor, timer, media-player and notification managers, and by recording progress
 * through updateCallState and saveData. startCallSession marks the call active, stores the channel
 * details and starts CreatorCallService with the RTM token. sendSignal then launches whichever
 * event observers have no collector yet, sends the RTM message, creates the engine and requests
 * audio focus. resetCallState, updateParticipant, acceptCall and cleanupCall end a call at
 * increasing depth, with cleanupCall tearing every component down and clearing the stored call id.
 * Volume samples build up in one shared list until a limit is reached, and are then uploaded.
 */
package com.fendelor.agoraaudiocall.manager.impl

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.fendelor.agoraaudiocall.R
import com.fendelor.agoraaudiocall.manager.AudioFocusManager
import com.fendelor.agoraaudiocall.manager.CallNotificationManagerImpl
import com.fendelor.agoraaudiocall.manager.handlers.BaseCallManager
import com.fendelor.agoraaudiocall.manager.handlers.CallNotificationManager
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.RTCManager
import com.fendelor.agoraaudiocall.manager.handlers.RTMManager
import com.fendelor.agoraaudiocall.manager.sensor.ProximitySensorManager
import com.fendelor.agoraaudiocall.service.CreatorCallService
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.local.call.AgoraVolumeData
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import com.fendelor.utilities.manager.HapticManager
import com.fendelor.utilities.manager.MediaPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.utilities.annotations.call.CurrentScreenState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared app-wide, so the volume buffer and the flags below keep their values from
 * one call to the next until they are reset.
 */
@Singleton
class CreatorCallManagerImpl @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val audioFocusManager: AudioFocusManager,
    private val notificationManagerImpl: CallNotificationManagerImpl,
    internal val proximitySensorManager: ProximitySensorManager,
    internal val rtmManager: RTMManager,
    internal val rtcManager: RTCManager,
    internal val dataStoreManager: DataStoreManager,
    internal val creatorCallUseCase: CreatorCallUseCase,
    internal val genericUseCase: GenericUseCase,
    internal val timerRunner: TimerRunner,
    internal val mediaPlayerManager: MediaPlayerManager,
    internal val hapticManager: HapticManager,
    internal val userExperimentUseCase: UserExperimentUseCase,
    private val analyticManager: AnalyticManager
) : BaseCallManager(), CreatorCallManager, CallNotificationManager {

    internal var callStateCode: Int = 0
    /**
     * Filled by onAudioVolumeSample and emptied only by triggerRecordedVolume after the upload
     * returns.
     */
    private val volumeSamples = ArrayList<AgoraVolumeData>()
    internal var isRecordingVolume = false
    /**
     * With the default of -1 the size check in onAudioVolumeSample never passes, so nothing is
     * recorded until a positive limit is set.
     */
    internal var volumeSampleLimit = -1

    companion object {
        private const val TAG = "CreatorCallManagerImpl"

        /**
         * True only when a call id is stored (not -1) and it differs from the given one. Example:
         * stored 42 and incoming 43 gives true; stored -1 gives false for any incoming id.
         */
        internal fun CreatorCallManagerImpl.hasDifferentCallId(callId: Long): Boolean =
            callState.value.callId != -1L && callState.value.callId != callId

        /**
         * Full teardown. It stops timer 0, leaves the RTC channel through enableAudio, releases
         * focus and the sensor, and removes the notification. It then marks the call inactive,
         * resets routing, restores local audio, and clears the saved call id, token and channel.
         * Finally it releases RTM, destroys the engine, and stops and releases the media player.
         */
        private fun CreatorCallManagerImpl.cleanupCall() {
            Log.d(TAG, "stoptimer: 4")
            timerRunner.cancelTimer(0)
            rtcManager.enableAudio()
            audioFocusManager.abandonFocus()
            proximitySensorManager.unregisterSensor()
            cancelNotification()
            updateCallState { it.copy(isCallActive = false) }
            audioFocusManager.applyDefaultRoute()
            // Mode 0 with level 1 stores isMute = 1; in RTCManagerImpl, setAudioProfile mutes only
            // for 0, so this unmutes the local stream.
            onVolumeChanged(0, 1)
            // Resetting callId to -1 makes hasDifferentCallId return false for whatever call comes
            // next.
            saveData { it.copy(callId = -1L, rtcToken = "", rtcChannel = "") }
            // Cancelling the timer scope's children stops every running timer job and keeps the
            // scope for later timers; clearing the map drops the handles to them.
            timerRunner.scope.coroutineContext.cancelChildren()
            timerRunner.timerJobs.clear()
            rtmManager.release()
            // Destroying clears the engine, so the next sendSignal builds a new one through
            // initEngine.
            rtcManager.destroy()
            // Re-saves the local user id and avatar, because the saveData call above only resets
            // the call fields.
            startRinging()
            mediaPlayerManager.stopPlayer(R.raw.calling_end)
            mediaPlayerManager.runOnMain { mediaPlayerManager.release() }
        }

        /**
         * Reads the session id stored under key 6 and sends creator_session_ended only when that
         * id is neither -1 nor 0; the reason may be an empty string.
         */
        internal fun CreatorCallManagerImpl.trackSessionEnded(reason: String) {
            val sessionId =
                (dataStoreManager.getData(6, -1L) as Number).toLong()
            if (sessionId != -1L && sessionId != 0L) {
                analyticManager.trackEvent(
                    eventName = "creator_session_ended", properties = mapOf(
                        "reason" to reason,
                        "sessionId" to sessionId.toString(),
                        "productType" to "call"
                    )
                )
            }
        }
    }

    override fun onCallStateChanged(state: Int) {
        updateCallState { it.copy(currentScreenState = state) }
    }

    /**
     * Converts the seconds counted for timer 0 (0 when there is no entry) to milliseconds and adds
     * them to the current wall-clock time. Example: 90 s at time T gives T + 90000.
     */
    override fun getCallDuration(): Long =
        System.currentTimeMillis() + ((timerRunner.timerDurations[0] ?: 0L) * 1000)

    override fun setMuted(muted: Boolean) {
        // Each call sets isMuted to the requested value.
        updateCallState { it.copy(isCreatorMute = muted) }
    }

    /**
     * Only stops CreatorCallService, the service that startCallSession starts with
     * INIT_AGORA_ACTION.
     */
    override fun stopRinging() {
        Log.d(TAG, "goOffline:")
        context.stopService(
            Intent(
                context.applicationContext,
                CreatorCallService::class.java
            )
        )
    }

    /**
     * Mode 0 sets the local mute state and mirrors the level into isMute. Modes 1 and 2 both pass
     * mode and level to toggleAudioRoute, and any other mode is ignored.
     */
    override fun onVolumeChanged(mode: Int, level: Int) {
        when (mode) {
            0 -> {
                rtcManager.setAudioProfile(level)
                updateCallState { it.copy(isMute = level) }
            }

            1 -> {
                audioFocusManager.toggleAudioRoute(mode, level)
            }

            2 -> {
                audioFocusManager.toggleAudioRoute(mode, level)

            }
        }
    }

    /**
     * Ends the call on the server using callId, true and "SERVICE_KILL". On success it shows any
     * non-empty end reason, tracks the session end, sets isCallCutByGift and runs cleanupCall. On
     * failure it only runs cleanupCall, so teardown happens either way.
     */
    override fun acceptCall() {
        scope.launch {
            creatorCallUseCase.creatorEndCall(
                callState.value.callId,
                true,
                "SERVICE_KILL"
            ).onSuccess { data ->
                if (data != null) {
                    if (data.endCallReason.isNotEmpty()) {
                        // Switches to the main thread because a toast must be shown from a looper
                        // thread.
                        withContext(Dispatchers.Main) {
                            context.showToast(data.endCallReason)
                        }
                    }
                    trackSessionEnded(data.endCallReason)
                } else {
                    // A null response still records the session end, with an empty reason.
                    trackSessionEnded("")
                }
                updateCallState { it.copy(isCallCutByGift = true) }
                this@CreatorCallManagerImpl.cleanupCall()
            }.onFailure {
                this@CreatorCallManagerImpl.cleanupCall()
            }
        }
    }

    override fun sendSignal(rtmToken: String?) {
        // Start each observer only when nothing is collecting its events yet
        if (rtcManager.rtcState == 0) {
            scope.launch {
                RtcObserverLambda(this@CreatorCallManagerImpl).invoke(this)
            }
        }
        if (rtmManager.connectionState == 0) {
            scope.launch {
                RtmObserverLambda(this@CreatorCallManagerImpl).invoke(this)
            }
        }
        if (audioFocusManager.events.subscriptionCount.value == 0) {
            scope.launch {
                observeAudioFocusCallback(this)
            }
        }
        // The cast is needed because subscriptionCount exists only on MutableSharedFlow, not on
        // the declared type.
        if ((timerRunner.timerEventFlow as MutableSharedFlow<*>).subscriptionCount.value == 0) {
            scope.launch {
                ObserveTimerCallbackJob(this@CreatorCallManagerImpl).invoke()
            }
        }
        // A null token is sent as an empty string.
        rtmManager.sendMessage(rtmToken ?: "")
        rtcManager.initEngine()
        audioFocusManager.initAudioManager()
        audioFocusManager.requestFocus()
        // This call plays nothing; it only refreshes the stored user id and avatar.
        this@CreatorCallManagerImpl.startRinging()
    }

    /**
     * Reads the local user id (USER_ID, default -1) and the avatar (key 8, default empty) and
     * saves both into the call data.
     */
    override fun startRinging() {
        val myUserId = (dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L) as Number).toLong()
        val myAvatar = dataStoreManager.getData(8, "") as String
        Log.d(TAG, "updateMyData: $myUserId $myAvatar")
        saveData { it.copy(myUserId = myUserId, myAvatar = myAvatar) }
    }

    override val notificationId: Int = 1

    /**
     * A lighter reset than cleanupCall. It sets screen state 1, stops timer 0, leaves the channel,
     * stops the end tone and gives haptic feedback, but keeps RTM, the engine and the stored call
     * data. RefreshOnlineDataJob is launched only when isCleanCall is true.
     */
    internal fun resetCallState(isCleanCall: Boolean) {
        onCallStateChanged(1)
        Log.d(TAG, "stoptimer: 3")
        timerRunner.cancelTimer(0)
        rtcManager.enableAudio()
        mediaPlayerManager.stopPlayer(R.raw.calling_end)
        hapticManager.performHapticFeedback(1)

        if (isCleanCall)
            scope.launch { RefreshOnlineDataJob(this@CreatorCallManagerImpl).invoke() }
    }

    /**
     * Stops timer 0, leaves the channel, and launches endCallRoutine with sendApiEndCall as
     * isCreatorEnd and the reason (empty if null). Because that routine is launched rather than
     * awaited, the branch below may run before it finishes.
     */
    override fun updateParticipant(reason: String?, sendApiEndCall: Boolean) {
        Log.d(TAG, "endCall: ${callState.value}")
        Log.d(TAG, "stoptimer: 1")
        timerRunner.cancelTimer(0)
        rtcManager.enableAudio()
        scope.launch {
            endCallRoutine(
                isCreatorEnd = sendApiEndCall,
                isFinishCall = reason ?: ""
            )
        }
        // Without the API end only the tone and haptic run. With it, focus, sensor and
        // notification are released and isCallEnded is set.
        if (!sendApiEndCall) {
            mediaPlayerManager.stopPlayer(R.raw.calling_end)
            hapticManager.performHapticFeedback(1)
        } else {
            audioFocusManager.abandonFocus()
            proximitySensorManager.unregisterSensor()
            cancelNotification()
            updateCallState { it.copy(isCallEnded = true) }
        }
    }

    /**
     * Appends a timestamped sample only while recording and below the limit; the sample that
     * reaches the limit stops recording and starts the upload. Example: with limit 3, the third
     * call turns recording off and calls sendRecordedVolume, and later calls add nothing.
     */
    internal fun onAudioVolumeSample(level: Int, size: Int) {
        if (isRecordingVolume) {
            Log.d(TAG, "triggerRecordedVolume: handleAudioDataTransfer ${volumeSamples.size}")
            if (volumeSamples.size < volumeSampleLimit) {
                volumeSamples.add(
                    AgoraVolumeData(
                        System.currentTimeMillis(),
                        level.toLong(),
                        size.toLong()
                    )
                )
                if (volumeSamples.size == volumeSampleLimit) {
                    isRecordingVolume = false
                    sendRecordedVolume()
                }
            }
        }
    }

    internal fun sendRecordedVolume() {
        Log.d(TAG, "triggerRecordedVolume: $volumeSamples")
        // An empty buffer is never uploaded.
        if (volumeSamples.isEmpty()) return
        scope.launch {
            triggerRecordedVolume()
        }
    }

    /**
     * Builds a CONNECTED-state notification carrying the given value and replaces the one
     * currently shown.
     */
    fun updateCallNotification(value: Long) {
        notificationManagerImpl.updateNotification(notificationManagerImpl.createCallNotification(CurrentScreenState.CONNECTED, value))
    }

    override fun updateNotification(notification: Notification) {
        notificationManagerImpl.updateNotification(notification)
    }

    override fun cancelNotification() {
        notificationManagerImpl.cancelNotification()
    }

    /**
     * Does not touch the engine; it only stores the call id, channel name and token for later
     * steps.
     */
    override fun joinChannel(callId: Long, rtcChannelName: String, rtcToken: String) {
        saveData {
            it.copy(
                rtcToken = rtcToken,
                rtcChannel = rtcChannelName,
                callId = callId
            )
        }
    }

    /**
     * Hands the reporting to ReportEndCallJob in scope and returns at once.
     */
    override fun endCall() {
        scope.launch {
            ReportEndCallJob(this@CreatorCallManagerImpl).invoke()
        }
    }

    /**
     * Stops CreatorCallService and emits GoBack through triggerEvent.
     */
    override fun startCall() {
        stopRinging()
        triggerEvent(CallTrigger.Common.GoBack)
    }

    /**
     * Marks the call active, refreshes user data and stores the channel details, with a null
     * channel or token stored as an empty string. It then starts CreatorCallService with
     * INIT_AGORA_ACTION and the RTM token as KEY_RTM_TOKEN.
     */
    override fun startCallSession(
        callId: Long,
        rtmToken: String?,
        rtcChannelName: String?,
        rtcToken: String?
    ) {
        updateCallState { it.copy(isCallActive = true) }
        startRinging()
        Log.d(TAG, "goOnline: $rtcChannelName $callId")
        joinChannel(callId, rtcChannelName ?: "", rtcToken ?: "")
        val intent =
            Intent(context.applicationContext, CreatorCallService::class.java).apply {
                action =
                    "INIT_AGORA_ACTION"
                putExtra("KEY_RTM_TOKEN", rtmToken)
            }
        context.startService(intent)
    }

    /**
     * This and the notification members below forward their arguments unchanged to
     * CallNotificationManagerImpl.
     */
    override fun postNotification(notification: Notification) {
        notificationManagerImpl.postNotification(notification)
    }

    override fun createCallNotification(rtcState: Int, callId: Long): Notification =
        notificationManagerImpl.createCallNotification(rtcState, callId)

    override fun buildUserNotification(user: UserDataMini?, icon: Bitmap?): Notification =
        notificationManagerImpl.buildUserNotification(user, icon)

    override fun createNotificationBuilder(
        pic: Bitmap?,
        creatorName: String?,
        userName: String?
    ): NotificationCompat.Builder =
        notificationManagerImpl.createNotificationBuilder(pic, creatorName, userName)


    /**
     * Ends oldCallId with false and "TIMER_UP_EXCEPTION"; on success it notifies when a non-empty
     * end reason came back and then starts timer 5. On failure it ends the current callId with
     * "TIMER_ENDED_EXCEPTION" as videoPlayed, toasts any non-empty reason and stops
     * CreatorCallService. Because of getOrNull, a failure of that second request skips only the
     * toast.
     */
    internal suspend fun timeUpEndCallErrorCase() {
        creatorCallUseCase.creatorEndCall(
            callState.value.oldCallId,
            false,
            "TIMER_UP_EXCEPTION"
        ).onSuccess { call ->
            if (call != null && call.endCallReason.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    TimeUpEndCallErrorCaseNotifier(this@CreatorCallManagerImpl, call).invoke()
                }
            }
            timerRunner.startTimer(
                5
            )
        }.onFailure {
            // Fall back to ending the current call when ending the old one failed
            val call = creatorCallUseCase.creatorEndCall(
                callState.value.callId,
                videoPlayed = "TIMER_ENDED_EXCEPTION"
            ).getOrNull()
            call?.let {
                if (it.endCallReason.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        context.showToast(it.endCallReason)
                    }
                }
            }
            stopRinging()
        }
    }

    /**
     * Uploads the buffer for the current call id; the upload suspends, so clear runs only after it
     * returns.
     */
    private suspend fun triggerRecordedVolume() {
        creatorCallUseCase.sendAudioCallVolumeData(
            callState.value.callId,
            volumeSamples
        )
        volumeSamples.clear()
    }
}
