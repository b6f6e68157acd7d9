/*
 * Drives the screen shown while a user waits to be matched with a random creator for an audio
 * call. Init copies any creator already held by the call manager and starts a loop that moves the
 * highlighted avatar once per second. The screen first stores route details through
 * connectRandomCall, then calls onPermissionGranted, which clears getPermission and runs
 * requestRandomCall. That request fetches a signaling token when no call is active, waits, asks
 * for a random creator, and then either starts the call and navigates or hangs up and posts
 * BackPress or NotEnoughBalance. After any of those outcomes, back press is re-enabled five
 * seconds later.
 */
package com.fendelor.audiocall.viewmodel.user

import androidx.compose.runtime.Immutable
import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.audiocall.R
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.call.EventData
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NotEnoughBalance
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Members of UserCallEventBridge are forwarded to the injected userCallEventBridge.
 * userCallUseCase and callUseCase share a type: the token comes from callUseCase and the random
 * creator from userCallUseCase.
 */
@HiltViewModel
class UserRandomCallConnectingViewModel @Inject constructor(
    private val userCallManager: UserCallManager,
    private val userCallUseCase: UserCallUseCase,
    val dataStoreManager: DataStoreManager,
    private val userCallEventBridge: UserCallEventBridge,
    private val callUseCase: UserCallUseCase,
    userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<UserRandomCallConnectingViewModel.State, UserRandomCallConnectingViewModel.SideEffect>(), UserCallEventBridge by userCallEventBridge {

    /**
     * avatarSelected indexes creatorAvatarList. While getPermission is true, requestRandomCall
     * returns early. enableBackPress is false while a search is running.
     */
    @Immutable
    data class State(
        val creatorAvatarList: List<Int>,
        val avatarSelected: Int,
        val userData: UserDataMini,
        val creatorData: UserDataMini,
        val startAnimation: Boolean,
        val callConnected: Boolean,
        val welcomePack: Any?,
        val fullscreenLoadingState: Int,
        val eventData: EventData,
        val getPermission: Boolean,
        val enableBackPress: Boolean
    )

    sealed interface SideEffect {
        data object BackPress : SideEffect
        /**
         * Carries the creator's id, name and call rate, the failure message and a page source
         * already normalized by requestRandomCall.
         */
        data class NotEnoughBalance(
            val userId: Long,
            val name: String,
            val callRate: Float,
            val message: String,
            val pageSource: String
        ) : SideEffect

        data class NavigateToCall(val eventData: EventData = EventData()) : SideEffect
    }

    /**
     * In positional order, the screen starts on avatar 0 with the animation on and no call
     * connected. getPermission is true and back press is disabled, so nothing is requested until
     * permission is granted.
     */
    override fun createInitialState(): State {
        return State(
            listOf(
                R.drawable.avatar_1_male,
                R.drawable.avatar_2_male,
                R.drawable.avatar_3_male,
                R.drawable.avatar_4_female,
                R.drawable.avatar_5_female,
                R.drawable.avatar_6_female,
                R.drawable.avatar_7_female,
                R.drawable.avatar_8_female,
            ), 0, UserDataMini(), UserDataMini(), true, false, null, 1, EventData(), true, false
        )
    }

    init {
        Log.d("RandomCallViewModel", "init: ")
        // If the call manager holds no creator yet, the empty placeholder creatorData is kept.
        updateState { copy(creatorData = this@UserRandomCallConnectingViewModel.userCallManager.callState.value.creatorData ?: creatorData) }

        Log.d("TAG", "updateState: ${userCallManager.callState.value.creatorData}")

        // Cycles the highlighted avatar once per second while searching
        launchCall {
            // The index wraps through the list: with eight avatars, index 7 becomes (7 + 1) % 8 =
            // 0.
            while (true) {
                state.value
                delay(1_000)
                updateState { copy(avatarSelected = (avatarSelected + 1) % creatorAvatarList.size) }
            }
        }
    }

    /**
     * Stores the route's call details for the request and its analytics.
     */
    fun connectRandomCall(
        creatorId: Long,
        filterName: String,
        creatorPosId: Long,
        creatorStatus: String,
        callId: String,
        pageSource: String
    ) {
        // Only eventData changes. pageSource stored here is the value later sent with the random
        // creator request and used to choose the low-balance page source.
        updateState {
            copy(
                eventData = eventData.copy(
                    creatorId = creatorId,
                    filterName = filterName,
                    creatorPosId = creatorPosId,
                    creatorStatus = creatorStatus,
                    pageSource = pageSource
                )
            )
        }
    }

    /**
     * The permissions are granted: the permission screen is dropped and the search starts.
     */
    fun onPermissionGranted(pageSource: String) {
        launchCall {
            // The join makes sure getPermission is false before requestRandomCall reads it.
            // Otherwise requestRandomCall would see the old true value and return without
            // searching.
            updateState { copy(getPermission = false) }.join()
            requestRandomCall(pageSource)
        }
    }

    /**
     * The permissions were refused or back was pressed before the call connected: leave.
     */
    fun onPermissionDismissed(fromBackPress: Boolean = false) {
        Log.d("RandomCallViewModel", "onPermissionDismissed: $fromBackPress")
        postSideEffect(SideEffect.BackPress)
    }

    /**
     * Sends the matchmaking request and routes its outcome to a side effect. Do not call it before
     * onPermissionGranted has cleared getPermission.
     */
    fun requestRandomCall(pageSource: String) {
        // Back is enabled before the permission check, so the user can still leave if the method
        // returns early.
        updateState { copy(enableBackPress = true) }

        if (state.value.getPermission) {
            return
        }

        viewModelScope.launch {
            // Back press is blocked from here until one of the delayed re-enables below runs.
            updateState { copy(getPermission = false, enableBackPress = false) }
            if (!userCallManager.isCallActive) {
                // If no id is stored, -1 is used.
                val userId =
                    dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                // The token request runs concurrently with the steps that follow. A failure or a
                // null token hangs up and leaves; otherwise the signal is sent with the returned
                // RTM token.
                async {
                    callUseCase.getRtmToken(userId)
                        .onFailure {
                            userCallManager.hangUp()
                            postSideEffect(SideEffect.BackPress)
                        }.onSuccess {
                            if (it == null) {
                                userCallManager.hangUp()
                                postSideEffect(SideEffect.BackPress)
                            } else {
                                userCallManager.sendSignal(it.rtmToken)
                            }
                        }
                }
            }
            userCallManager.stopRinging()
            // Ringing stops and there is a three-second wait before the creator request goes out.
            delay(3_000)
            // The creator id comes from the pageSource argument, while the page source sent comes
            // from stored eventData. A "home_banner" source sends -1 in place of the current
            // creator's id.
            userCallUseCase.getRandomCreator(
                (if (pageSource == "home_banner") -1 else state.value.creatorData.userId),
                state.value.eventData.pageSource
            ).onSuccess { creatorCallInfo ->
                Log.d("TAG", "getRandomCall: $creatorCallInfo")
                // A successful but null result hangs up and posts BackPress.
                if (creatorCallInfo == null) {
                    userCallManager.hangUp()
                    postSideEffect(SideEffect.BackPress)
                    // The user has already been sent back, but back press is still re-enabled
                    // after five seconds, as in the other outcomes.
                    launchCall {
                        delay(5000)
                        updateState { copy(enableBackPress = true) }
                    }
                }
                creatorCallInfo?.let {
                    updateState { copy(creatorData = creatorCallInfo.creatorData) }
                    // The current call is hung up, then the RTC call starts with the channel,
                    // token and call id returned by the request.
                    userCallManager.hangUp()
                    val rtcChannel = creatorCallInfo.rtcChannel
                    val rtcToken = creatorCallInfo.rtcToken
                    val callId = creatorCallInfo.callId
                    val name = creatorCallInfo.creatorData.name
                    val photo = creatorCallInfo.creatorData.avatar
                    val userID = creatorCallInfo.creatorData.userId
                    userCallManager.startCallWithUser(
                        rtcChannel,
                        rtcToken,
                        callId,
                        UserResponse(userID, name = name, avatar = photo)
                    )

                    // There is a half-second pause before navigation. The event data passed on has
                    // creatorId replaced by the matched creator's id.
                    delay(500)
                    postSideEffect(SideEffect.NavigateToCall(state.value.eventData.copy(creatorId = userID)))
                    launchCall {
                        delay(5000)
                        updateState { copy(enableBackPress = true) }
                    }
                }
            }.onFailure { throwable ->
                userCallManager.hangUp()
                // Every failure hangs up first. A low balance opens the balance flow, and any
                // other error just goes back.
                when(throwable){
                    is NotEnoughBalance->{
                        Log.d("RandomCallViewModel", "getRandomCall: NotEnoughBalance pagesource ${state.value.eventData.pageSource}")
                        // "history_random_call" is kept as it is, and any other value, for example
                        // "home_banner", becomes "random_call".
                        val pageSource = if (state.value.eventData.pageSource != "history_random_call") "random_call" else "history_random_call"
                        // The raw page source is stored globally before the side effect is posted.
                        // An empty name is shown as "Expert", and a null message becomes an empty
                        // string.
                        EventRuntime.defaultSource = state.value.eventData.pageSource
                        postSideEffect(
                            SideEffect.NotEnoughBalance(
                                state.value.creatorData.userId,
                                state.value.creatorData.name.ifEmpty { "Expert" },
                                state.value.creatorData.callRate,
                                throwable.message ?: "",
                                pageSource
                            )
                        )
                    }
                    else -> postSideEffect(SideEffect.BackPress)
                }
                launchCall {
                    delay(5000)
                    updateState { copy(enableBackPress = true) }
                }

            }
        }
    }

}
