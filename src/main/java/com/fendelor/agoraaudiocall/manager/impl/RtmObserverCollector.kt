/*
 * Handles one RTM signaling event for the creator call manager, reading and updating the manager's
 * shared call state, timers, media player and stored data. Join request, timer and call-end
 * messages are dropped when hasDifferentCallId reports another call. A join request rings,
 * schedules a delayed RTC join and updates state. A timer message starts the countdown and
 * notification, and a call end stops timers, saves data, may show a dialog and resets state.
 * Connection and token-expiry events resync the timer from the server or log in to RTM again.
 */
package com.fendelor.agoraaudiocall.manager.impl

import android.content.Intent
import com.fendelor.agoraaudiocall.R
import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.agoraaudiocall.service.CreatorCallService
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.local.call.CreatorCallStatusLocal
import com.fendelor.data.local.call.RTMResponseLocal
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TempConstants
import com.fendelor.agoraaudiocall.manager.impl.CreatorCallManagerImpl.Companion.hasDifferentCallId
import com.fendelor.agoraaudiocall.manager.impl.CreatorCallManagerImpl.Companion.trackSessionEnded
import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RtmObserverCollector(
    private val manager: CreatorCallManagerImpl,
    private val scope: CoroutineScope
) {

    /**
     * Runs once per RTM event; each early return below ends only this invocation, so later events
     * are still handled.
     */
    suspend operator fun invoke(callbacks: RTMCallbacks) {
        val mediaPlayerManager = manager.mediaPlayerManager
        val dataStoreManager = manager.dataStoreManager
        val timerRunner = manager.timerRunner
        val callState = manager.callState
        Log.d("CreatorCallManagerImpl", "initRTMObserver: $callbacks")
        when (callbacks) {
            is RTMCallbacks.RTMMessageEvent -> {
                val message = callbacks.message
                Log.d("CreatorCallManagerImpl", "initRTMObserver: message$message $message")

                when (message) {

                    is Payload.CallJoinRequest -> {
                        val messageCallId = message.callId
                        val currentCallId = callState.value.callId
                        Log.d("CreatorCallManagerImpl", "observeRTMCallback: check CallId $messageCallId $currentCallId")

                        // Join requests for another call are ignored before any ringing or state
                        // change happens.
                        if (manager.hasDifferentCallId(message.callId)) return

                        manager.triggerEvent(CallTrigger.RTC.UserRequested)
                        mediaPlayerManager.runSafelyWithIndex(R.raw.ring_tone)

                        // Both values fall back to defaults (-1 and an empty avatar) when nothing
                        // is stored.
                        val myUserId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                        val myAvatar =
                            dataStoreManager.getData(8, "")

                        Log.d(
                            "CreatorCallManagerImpl",
                            "initRTMObserver: message inside${message} ${callState.value}"
                        )
                        Log.d("CreatorCallManagerImpl", "observeRTMCallback: ${callState.value.rtcToken} ${callState.value.rtcChannel}")
                        // A missing token or channel is reported through updateParticipant but
                        // does not stop the join below, which still reads whatever the state holds
                        // two seconds later.
                        if (callState.value.rtcToken.isEmpty() || callState.value.rtcChannel.isEmpty()) {
                            manager.updateParticipant(
                                "CALL_JOIN_REQUEST_RTC_CHANNEL",
                                false
                            )
                        }

                        // Join the RTC channel with the current token after a short delay
                        scope.launch {
                            // Launched on the collector's scope so this handler returns at once;
                            // updateCallState below therefore runs before the delayed join reads
                            // the state.
                            DelayedRtcChannelJoin(manager, myUserId).invoke()
                        }

                        manager.updateCallState(
                            MultiStateUpdater(callbacks,myUserId,myAvatar)
                        )
                        Log.d(
                            "CreatorCallManagerImpl",
                            "observeRTMCallback: ${TempConstants.enabled}"
                        )

                        if (TempConstants.enabled) {
                            Log.d(
                                "CreatorCallManagerImpl",
                                "observeRTMCallback: entering"
                            )
                            val context = manager.context
                            val intent = Intent(context.applicationContext, CreatorCallService::class.java)
                            intent.action = "SHOW_DISPLAY_OVER_OTHER_APPS"
                            context.startService(intent)
                        }
                    }

                    is Payload.CallTimer -> {
                        Log.d(
                            "CreatorCallManagerImpl",
                            "initRTMObserver: CallTimer $callbacks"
                        )

                        if (manager.hasDifferentCallId(message.callId)) return

                        // message.timer seeds the countdown and, added to currentTimeMillis, gives
                        // the notification an absolute end time, e.g. now 1,000,000 ms plus timer
                        // 60,000 gives 1,060,000.
                        timerRunner.startTimer(0, message.timer)
                        manager.updateCallNotification( System.currentTimeMillis() +  message.timer)
                        manager.triggerEvent(CallTrigger.Common.HideLowBalanceAlert)
                        // Releases the media player that the join request started with
                        // R.raw.ring_tone.
                        mediaPlayerManager.releasePlayer()
                    }

                    is Payload.CallEnded -> {
                        if (manager.hasDifferentCallId(message.callId)) return

                        // The toast is posted on the main dispatcher; the rest of the branch
                        // resumes on the collector's own dispatcher once it returns.
                        withContext(Dispatchers.Main){
                            CallEndedToastNotifier(callbacks,manager).invoke()
                        }

                        // The stored session id, -1 when absent, is used only for the
                        // session-ended check below.
                        val currentSessionId = dataStoreManager.getData(6, -1L)

                        Log.d("CreatorCallManagerImpl", "observeRTMCallback: CallEnded ${message.duration}")
                        timerRunner.cancelTimer(0)
                        timerRunner.cancelTimer(5)
                        manager.saveData(CallEventStateUpdater(callbacks, 0))

                        // Check if this is a session ended message
                        // The message contains "isSessionEnded" flag and session Id
                        val isSessionEnded = message.isSessionEnded == true &&
                                message.sessionId != null &&
                                message.sessionId == currentSessionId

                        Log.d("CreatorCallManagerImpl", "observeRTMCallback: ${callState.value.isReported}")
                        // For example, with the flag true, message sessionId 42 and stored 42 the
                        // session counts as ended; a null sessionId, or a stored -1 against 42,
                        // does not.
                        if (isSessionEnded){
                            manager.trackSessionEnded(message.message ?: "")
                        }

                        // A zero duration skips the dialog; the dialog reads callId and isReported
                        // before resetCallState runs, so it carries the values of the call that
                        // just ended.
                        if (message.duration != 0L) manager.triggerEvent(
                            CallTrigger.Common.CallEndedDialog(
                                message.duration.toString(),
                                callState.value.callId,
                                callState.value.isReported,
                                isSessionEnded
                            )
                        )
                        mediaPlayerManager.releasePlayer()
                        // The reset argument is false exactly when the session ended, and only in
                        // that case are ringing stopped and GoBack sent afterwards.
                        manager.resetCallState(!isSessionEnded)

                        // Navigate back if session ended
                        if (isSessionEnded) {
                            manager.stopRinging()
                            manager.triggerEvent(CallTrigger.Common.GoBack)
                        }
                    }
                    else ->{}

                }
            }

            is RTMCallbacks.RTMConnected -> {
                // Only when currentScreenState is 3 or 2 does a connection event refetch the call
                // status by callId and restart the countdown from its timer.
                if (callState.value.currentScreenState == 3 ||
                    callState.value.currentScreenState == 2
                ) {
                    val result =
                        manager.genericUseCase.getCallStatus(callState.value.callId)
                    if (result.isSuccess) {
                        // A failed request or a null status leaves timers and state unchanged.
                        val status = result.getOrNull() as CreatorCallStatusLocal?
                        if (status != null) {
                            val timeDiff = status.timer
                            // Same countdown, notification and alert handling as the CallTimer
                            // branch, followed by CallManagerStateTransition(26).
                            timerRunner.startTimer(0, timeDiff)
                            manager.updateCallNotification( System.currentTimeMillis() + timeDiff)
                            manager.triggerEvent(CallTrigger.Common.HideLowBalanceAlert)
                            manager.updateCallState(CallManagerStateTransition(26))
                        }
                    }
                }
            }

            is RTMCallbacks.RTMTokenPrivilegeWillExpire -> {
                // Fetches a fresh RTM token for the stored user id, -1 when absent, and logs in
                // again with it; a success carrying no token does nothing, while a failure is
                // reported as RTM_EXPIRY.
                val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                val result = manager.creatorCallUseCase.getRtmToken(userId)
                if (result.isSuccess) {
                    (result.getOrNull() as RTMResponseLocal?)?.let {
                        manager.rtmManager.login(it.rtmToken)
                    }
                }
                if (result.isFailure) {
                    manager.updateParticipant("RTM_EXPIRY", false)
                }
            }
            else -> Unit
        }
    }
}
