/*
 * Drives the creator's side of an audio call screen: it mirrors the call manager's state into its
 * own UI state, turns call-manager events into navigation and tooltip changes, and loads report
 * options, prompts, the screen background and the list of users to notify. Work starts in init
 * through launchCall and launchCallIO, and each result lands through updateState or
 * postSideEffect. Screen state numbers are shared with the call manager: goToWaitingScreen sets 1,
 * and a user request sets 2. The screen feeds state changes back through onCallScreenStateChanged
 * and logCallScreenState, and it hands side effects to handleSideEffect.
 */
package com.fendelor.audiocall.viewmodel.creator

import android.content.Context
import android.content.Intent
import androidx.navigation.NavHostController
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.service.CreatorCallService
import com.fendelor.audiocall.screens.creator.CreatorCallSideEffectCollector
import com.fendelor.audiocall.screens.creator.NavigateToReportBottomSheetAction
import com.fendelor.audiocall.screens.creator.NavigateToRoomStatsAction
import com.fendelor.audiocall.screens.creator.ToggleBluetoothAction
import com.fendelor.audiocall.screens.creator.ToggleMuteAction
import com.fendelor.audiocall.screens.creator.ToggleSpeakerAction
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.analytics.events.call.CreatorCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.sideEffect.call.CreatorCallSideEffect
import com.fendelor.data.state.call.CallOrigin
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.RemoteAction
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatDurationMs
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

@HiltViewModel
class CreatorCallViewModel @Inject constructor(
    val callManager: CreatorCallManager,
    private val genericUseCase: GenericUseCase,
    private val creatorCallUseCase: CreatorCallUseCase,
    private val callEventBridge: CreatorCallEventBridge,
    private val userExperimentUseCase: UserExperimentUseCase,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<CreatorCallState, CreatorCallSideEffect>(),
    CreatorCallEventBridge by callEventBridge {

    /**
     * Holds the ids of users whose notify request succeeded; because it is a set, notifying the
     * same user twice keeps one entry.
     */
    private val notifiedUserIds = hashSetOf<Long>()

    init {
        launchCall {
            callManager.callState.collectLatest { callState ->
                Log.d("CreatorCallViewModel", "handleCallState: " + callState)
                // The old and new screen states are compared before updateState below overwrites
                // the old one. If the order were swapped, the states would always match and the
                // mic toast would never be posted.
                if (state.value.currentScreenState != callState.currentScreenState) {
                    when (callState.currentScreenState) {
                        // The toast is posted only on a change into state 2; a repeated emission
                        // of state 2 posts nothing.
                        2 -> {
                            postSideEffect(CreatorCallSideEffect.ShowMicToast)
                        }

                        else -> {
                        }
                    }
                }
                // This copies the manager's state field by field. With showTimer false,
                // timeRemaining becomes the fixed text instead of the timer, and that text is
                // later passed to trackCallConnectedScreen.
                updateState { copy(
                    currentScreenState = callState.currentScreenState, isAppMinimized = callState.isAppMinimized,
                    callId = callState.callId, callIdForAnalytics = callState.callId, fromNotification = callState.fromNotification, needActionOnNotification = callState.needActionOnNotification,
                    oldCallId = callState.oldCallId, duration = callState.duration, isReported = callState.isReported,
                    callOrigin = CallOrigin.fromName(callState.callOrigin),
                    // the caller and the timer, as CallStateReducer's creator branch takes them (no data keeps the last)
                    userData = callState.userData ?: userData, creatorData = callState.creatorData ?: creatorData,
                    timeRemaining = if (callState.showTimer) callState.timer else "More than 1 hour"
                ) }
            }
        }

        launchCall {
            // collectLatest cancels the handling of an event if a newer one arrives before that
            // handling finishes.
            callManager.events.collectLatest {
                val secondaryUserId = state.value.callId

                Log.d("CreatorCallViewModel", "handleOneToOneCallback: $it $secondaryUserId")
                when (it) {
                    CallTrigger.RTC.UserRequested -> {
                        callManager.onCallStateChanged(2)
                    }

                    is CallTrigger.Common.CallEndedDialog -> {
                        Log.d(
                            "CreatorCallViewModel",
                            "handleCallManagerCallback: $it"
                        )
                        // A reported call skips the rating sheet and shows the call duration,
                        // formatted from the manager's millisecond value.
                        if (callManager.callState.value.isReported) {
                            val duration = formatDurationMs(callManager.callState.value.duration)
                            postSideEffect(CreatorCallSideEffect.NavigateShowCallDuration(duration))
                        } else {
                            Log.d("CreatorCallViewModel", "handleCallManagerCallback: ${state.value.currentScreenState} ${callManager.callState.value.callId} ${callManager.callState.value.oldCallId}")
                            // An unreported call opens the rating sheet only when the event is not
                            // marked isEndCall. It passes the tags and options that
                            // getReportOptionListBody loaded, which stay at their initial values
                            // if that request has not finished.
                            if (!it.isEndCall) {
                                postSideEffect(CreatorCallSideEffect.NavigateToRatingBottomSheet(state.value.ratingTags, state.value.reportOptions))
                            }
                        }
                    }

                    is CallTrigger.Common.GotoRatingScreen -> {
                        // The revoked-mic event also records whether the call was in screen state
                        // 2 or 3 at that moment. For example, in state 3 the flag is true, and in
                        // state 1 it is false.
                        if (it.source == "MIC_ACCESS_REVOKED") {
                            trackMicAccessRevoked(
                                state.value.callId,
                                state.value.currentScreenState == 2 ||
                                           state.value.currentScreenState == 3
                            )
                        }
                        postSideEffect(CreatorCallSideEffect.GoToHome)
                    }

                    // The one-minute, two-minute and thirty-second timer events all raise the same
                    // tooltip flag; HideLowBalanceAlert below lowers it.
                    CallTrigger.CallTimer.OneMinute -> {
                        updateState { copy(showTenSecondsUntillNextCallTooltip = true) }
                    }
                    CallTrigger.CallTimer.TwoMinutes -> {
                        updateState { copy(showTenSecondsUntillNextCallTooltip = true) }
                    }
                    CallTrigger.CallTimer.ThirtySeconds -> {
                        updateState { copy(showTenSecondsUntillNextCallTooltip = true) }
                    }

                    CallTrigger.CallTimer.TimerStarted -> {
                        updateState { copy(showTimerOnNextCallTooltip = true) }
                    }

                    CallTrigger.Common.HideLowBalanceAlert -> {
                        updateState { copy(showTenSecondsUntillNextCallTooltip = false) }
                    }

                    is CallTrigger.Common.GoBack -> {
                        postSideEffect(CreatorCallSideEffect.GoToHome)
                    }

                    else -> {}
                }
            }
        }

        launchCall {
            getReportOptionListBody()
        }

        launchCall {
            launchCall {
                // The state changes only on success with a non-null list, so a failure or a null
                // result leaves the prompts as they were.
                creatorCallUseCase.getPrompts().onSuccess { prompts ->
                    if (prompts != null) {
                        updateState {
                            copy(prompts = prompts)
                        }
                    }
                }
            }
        }

        launchCallIO { handleCallBackground() }
    }

    private suspend fun getReportOptionListBody() {
        // The stored flag is read under the same key that showTooltip writes, so once showTooltip
        // has run, later loads see true.
        val reportNudgeIndexAb : Boolean =  dataStoreManager.getData(
            42,
            false
        )
        updateState { copy(reportNudgeAbVariant = reportNudgeIndexAb) }
        val response = genericUseCase.getReportOptions(true)
        // A null result on success leaves both the report options and the rating tags unchanged.
        response.onSuccess { result ->
            result?.let {
                Log.d("CreatorCallViewModel", "getReportOptionList: $it")
                updateState {
                    copy(reportOptions = result.reportOptions, ratingTags = result.ratingTags)
                }
            }
        }
    }

    override fun createInitialState(): CreatorCallState {
        return CreatorCallState()
    }

    suspend fun handleCallBackground() {
        val callExperimenSource = "callpage"
        // The value is cast straight to String; an empty string keeps the background from the
        // initial state.
        val callBackground: String = userExperimentUseCase.getUserConfig(callExperimenSource) as String
        if (callBackground.isNotEmpty()) {
            updateState { copy(callScreenBackground = callBackground) }
        }
    }

    fun navigateToOfflineConfirmation() {
        val currentScreenState = callManager.callState.value.currentScreenState
        // States 0 and 1 go straight to the final offline confirmation. Any other state gets the
        // first step instead; for example, state 3 leads to NavigateToOfflineConfirmationOne.
        if (currentScreenState == 1 || callManager.callState.value.currentScreenState == 0) {
            postSideEffect(CreatorCallSideEffect.NavigateToOfflineConfirmationFinal(
                state.value.ratingTags,
                state.value.reportOptions
            ))
        } else {
            postSideEffect(CreatorCallSideEffect.NavigateToOfflineConfirmationOne(
                state.value.ratingTags,
                state.value.reportOptions
            ))
        }
    }

    /**
     * The call is forwarded explicitly to the bridge, while the class delegation above passes the
     * bridge's other members to the same object.
     */
    override fun trackCallScreenAction(callId: Long, action: String) {
        callEventBridge.trackCallScreenAction(callId, action)
    }

    /**
     * Declining sends a dismiss event with no user id, and accepting sends the live action
     * instead; either way the choice is stored as isNotifyAll.
     */
    fun onNotifyDecision(notify: Boolean) {
        if (!notify) {
            trackNotifyUsersBottomSheetAction(state.value.callIdForAnalytics, "dismiss", null)
        } else {
            trackNotifyUsersLiveAction()
        }
        updateState {
            copy(isNotifyAll = notify)
        }
    }

    /**
     * The request runs off the main thread, and notifyingId is set before the request so the UI
     * knows which user is in progress.
     */
    fun notifyUser(userId: Long) {
        launchCallIO {
            trackNotifyUsersBottomSheetAction(state.value.callIdForAnalytics, "notify", userId)
            updateState {
                copy(notifyingId = userId)
            }
            val userIdString = getUserIdAsString()
            val result = creatorCallUseCase.notifyUser(userId, userIdString)

            result.onSuccess {
                // On success only the matching entry in the list is marked notified with 1; the
                // other entries are copied through unchanged.
                notifiedUserIds.add(userId)
                updateState {
                    copy(notifiedId = userId, notificationUserData = notificationUserData.copy(
                        notificationUserList = notificationUserData.notificationUserList.map { if (it.userId == userId) it.copy(isNotified = 1) else it }))
                }
            }
            
            // On failure a connection toast is shown and the user's id is stored in
            // notificationError. notifyingId is not cleared on either path.
            result.onFailure { 
                postSideEffect(CreatorCallSideEffect.ShowToast("Please check your internet connection"))
                updateState {
                    copy(notificationError = userId)
                }
            }
        }
    }

    /**
     * Fetches the users that can be notified and shows the notify UI when the list is not empty.
     */
    fun fetchNotifcationUser() {
        launchCallIO {
            // Both the remote-action state and the sheet's loading state go to loading before the
            // request starts.
            updateState { copy(notifyUserState = RemoteAction.Loading, notificationUserData = notificationUserData.copy(loadingState = LoadingState.LOADING)) }
            val userIdString = getUserIdAsString()
            val response = creatorCallUseCase.getNotifyUserList(userIdString)
            response.onSuccess { userList ->
                if (!userList.isNullOrEmpty()) {
                    updateState {
                        copy(
                            notifyUserState = RemoteAction.Success,
                            notifyList = userList.toMutableList(),
                            isNotifyVisible = true,
                            notificationUserData = notificationUserData.copy(loadingState = LoadingState.SUCCESS, notificationUserList = userList)
                        )
                    }
                } else {
                    updateState { copy(notifyUserState = RemoteAction.Error, isNotifyVisible = false, notificationUserData = notificationUserData.copy(loadingState = LoadingState.FAILED)) }
                }
            }

            // The general-error and no-internet branches make the same state change.
            response.onFailure { error ->
                handleError(
                    error,
                    onError = { 
                        updateState { copy(notifyUserState = RemoteAction.Error, isNotifyVisible = false, notificationUserData = notificationUserData.copy(loadingState = LoadingState.FAILED)) }
                    },
                    onInternetException = { 
                        updateState { copy(notifyUserState = RemoteAction.Error, isNotifyVisible = false, notificationUserData = notificationUserData.copy(loadingState = LoadingState.FAILED)) }
                    }
                )
            }
        }
    }

    private fun getUserIdAsString(): String {
        // When no id is stored, the default -1 is used, so the string sent is "-1".
        val userId: Long = dataStoreManager.getData(6, -1L)
        return userId.toString()
    }


    fun showTooltip() {
        launchCallIO {
            // The flag is saved before the tooltip is shown, so it persists even if the screen
            // goes away soon after.
            dataStoreManager.setData(42, true)
            updateState { copy(showTooltip = true) }
        }
    }

    // The call screen's actions.

    /** The going-online animation has run: the creator now waits for a call (screen state 1). */
    fun goToWaitingScreen() {
        callManager.onCallStateChanged(1)
    }

    /**
     * Each action here is built with this view model and invoked at once; what the action does
     * lives in its invoke.
     */
    fun toggleMute() = ToggleMuteAction(this)()

    fun toggleSpeaker() = ToggleSpeakerAction(this)()

    fun toggleBluetooth() = ToggleBluetoothAction(this)()

    fun onStatClick() = NavigateToRoomStatsAction(this)()

    fun reportUser() = NavigateToReportBottomSheetAction(this)()

    /**
     * Going offline from the menu and pressing back both take the same path through
     * navigateToOfflineConfirmation.
     */
    fun goOffline() = navigateToOfflineConfirmation()

    /** Back on the live call screen asks to go offline, as the menu's item does. */
    fun onBack() = navigateToOfflineConfirmation()

    /** Shows (or hides) the sheet of users who can be told that the creator is live. */
    fun notificationBs(show: Boolean = true) {
        if (show) trackNotifyUsersBottomSheetSeen(state.value.callIdForAnalytics)
        // The show flag is stored in every case, but the seen event is tracked only when the sheet
        // opens.
        updateState { copy(notificationUserData = notificationUserData.copy(showNotificationUsers = show)) }
    }

    fun hideNotifyTooltip() {
        updateState { copy(notificationUserData = notificationUserData.copy(showNotifyTooltip = false)) }
    }

    /** Opens or closes the country sheet; the country chip opens it and the sheet closes it. */
    fun onCountryDataClick(show: Boolean, countryCode: String) {
        // Only the visibility flag is stored; the country code is not used here.
        updateState { copy(showCountryCodeBS = show) }
    }

    /** A call found or running takes down the incoming call's overlay over other apps; the session's service stays. */
    fun stopCallServices(context: Context) = context.startService(Intent(context.applicationContext, CreatorCallService::class.java)
        .setAction("HIDE_DISPLAY_OVER_OTHER_APPS"))

    /**
     * One view event per screen state: 1 the live (waiting) screen, 2 the connecting screen and 3
     * the connected screen with the remaining time and wallet balance. Nothing is sent before a
     * call id is known (-1).
     */
    fun logCallScreenState(callId: Long, screenState: Int) {
        // The guard returns early, so with an id of -1 none of the three events is sent.
        if (callId == -1L) return
        when (screenState) {
            1 -> trackLiveScreenImpression(callId.toString(), state.value.callOrigin.toString())
            2 -> trackCallConnectingScreen(callId.toString(), state.value.userData.userId.toString())
            3 -> trackCallConnectedScreen(
                callId.toString(),
                state.value.userData.userId.toString(),
                state.value.timeRemaining,
                RuntimeConstants.userWalletBalance
            )
        }
    }

    /**
     * Window and service changes for the screen state: the screen stays on from state 1 while the
     * speaker is on (0); states 2 and 3 end the notify offer and stop the call services; state 0
     * lets the screen sleep again.
     */
    fun onCallScreenStateChanged(context: Context, screenState: Int) {
        when (screenState) {
            // If the speaker value is not 0, state 1 leaves the keep-screen-on flag as it was.
            1 -> if (state.value.isSpeakerEnabled == 0) setKeepScreenOn(context, true)
            2, 3 -> {
                // Entering state 2 or 3 goes through onNotifyDecision(false), so the dismiss event
                // is tracked each time either state is handled here.
                onNotifyDecision(false)
                stopCallServices(context)
                if (state.value.isSpeakerEnabled == 0) setKeepScreenOn(context, true)
            }
            else -> setKeepScreenOn(context, false)
        }
    }

    suspend fun handleSideEffect(sideEffect: CreatorCallSideEffect, context: Context, navController: NavHostController) {
        // A new collector is built for each side effect, using the context and navigation
        // controller of that call.
        CreatorCallSideEffectCollector(context, navController).emit(sideEffect)
    }
}
