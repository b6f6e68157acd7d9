/*
 * Drives the creator home screen for calls. At construction it tags the state with the "Home"
 * screen and source, starts ringing through CreatorCallManager, and reports the AppsFlyer,
 * Mixpanel and advertising ids through GenericUseCase unless the stored value makes a resend
 * unneeded. getHomeFeed loads the "CALL" feed into CreatorHomeState and logs a delayed analytics
 * event. getProfile copies user info into DataStoreManager keys, the global
 * RuntimeConstants.hostVerificationStatus (also written by CreatorHomeChatScreenViewModel) and the
 * state. refresh reruns the feed, the profile and the id report side by side, while goOnline and
 * the navigation methods only post CreatorHomeSideEffect values.
 */
package com.fendelor.home.viewmodel.creator

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.analytics.events.home.CreatorHomeScreenEvent
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.call.CreatorHomeSideEffect
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.verificationStatusCode
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.data.util.RuntimeConstants
import com.google.android.gms.tasks.Task
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * CreatorHomeScreenEvent calls are forwarded to the injected creatorHomeEvent through Kotlin
 * interface delegation.
 */
@HiltViewModel
class CreatorHomeViewModel @Inject constructor(
    private val callManager: CreatorCallManager,
    val dataStoreManager: DataStoreManager,
    private val homeRepo: HomeRepo,
    private val creatorHomeEvent: CreatorHomeScreenEvent,
    val analyticManager: AnalyticManager,
    private val genericUseCase: GenericUseCase,
    val connectoAppsFlyer: ConnectoAppsFlyer,
    val mixPanelManager: MixPanelManager,
    private val advertisementManager: ADIdManager,
    val userExperimentUseCase: UserExperimentUseCase,
) : BaseViewModel<CreatorHomeState, CreatorHomeSideEffect>(), CreatorHomeScreenEvent by creatorHomeEvent {

    override fun createInitialState(): CreatorHomeState {
        return CreatorHomeState()
    }

    /**
     * Runs at construction, so ringing starts and the id report is attempted as soon as the view
     * model exists.
     */
    init {
        updateState { state ->
            state.copy(
                screen = "Home",
                source = "Home"
            )
        }

        callManager.startRinging()
        launchCall {
            val sdkValue = dataStoreManager.getData(11, "")
            // Skip sending when the ids are known and the stored value is empty or already matches the ad id
            if (state.value.appsFlyerId.isNotEmpty() && state.value.mixPanelId.isNotEmpty()) {
                // With both ids known, a stored value of "" or one equal to the fetched ad id
                // returns early. A different stored value, or either id being empty, falls through
                // to the send. For example, appsFlyerId "a", mixPanelId "m" and stored "x" against
                // ad id "y" sends.
                if (sdkValue.isEmpty() || sdkValue == advertisementManager.fetchAndStoreAdId()) {
                    return@launchCall
                }
            }

            updateState {
                it.copy(
                    isLoading = true,
                    error = null
                )
            }

            // sdkType is passed as 1. A missing AppsFlyer uid or Mixpanel distinctId is sent as an
            // empty string, and the ad id is fetched again for reportingId. Success and failure
            // both only clear isLoading, so nothing is stored and the report simply runs again on
            // the next refresh.
            genericUseCase.sendSDKId(
                sdkType = 1,
                sdkId = connectoAppsFlyer.getAppsFlyerUid() ?: "",
                reportingId = advertisementManager.fetchAndStoreAdId(),
                appId = mixPanelManager.mixpanelApi?.distinctId ?: ""
            )
                .onSuccess {
                    updateState { state ->
                        state.copy(
                            isLoading = false
                        )
                    }
                }
                .onFailure {
                    updateState { state ->
                        state.copy(
                            isLoading = false
                        )
                    }
                }
        }
    }

    /**
     * isRefreshing is cleared on success, on a null feed and on failure, which ends the refresh
     * started by refresh(true). isHomeFeedLoading is cleared on the success and null paths.
     */
    fun getHomeFeed() {
        launchCall {
            updateState {
                it.copy(
                    isHomeFeedLoading = true, error = null
                )
            }
            homeRepo.getHostHomeFeed("CALL")
                .onSuccess {
                    Log.d("CreatorHomeViewModel", "getHomeFeed: success $it")
                    Log.d("CreatorHomeViewModel","${it}")

                    if (it == null) {
                        updateState { state ->
                            state.copy(
                                isHomeFeedLoading = false,
                                isRefreshing = false
                            )
                        }
                        return@onSuccess
                    }
                    // The event fires a second later in its own coroutine, so verificationString
                    // is read as it stands then, not when the feed arrived. The feed is stored
                    // without waiting for it.
                    launchCall {
                        delay(1000)
                        val verificationFlag = state.value.verificationString

                        analyticManager.logEvent(
                            eventName = "home_card_loaded",
                            properties = mapOf("gender_selected" to "female", "user_type" to "host", "journey_completed" to verificationFlag)
                        )
                    }
                    updateState { state ->
                        state.copy(
                            hostHomeFeed = it
                        )
                    }
                    updateState { state ->
                        state.copy(
                            isHomeFeedLoading = false,
                            isRefreshing = false
                        )
                    }

                    // A full-screen leaderboard carried by the feed is posted as a side effect
                    // after both state updates.
                    it.fullScreenLeaderBoard?.let { it1 -> postSideEffect(CreatorHomeSideEffect.UpdateFullScreenLeaderBoard(it1)) }
                }
                .onFailure { error ->
                    updateState { state ->
                        state.copy(
                            isRefreshing = false
                        )
                    }
                    // Unlike the chat tab's getHomeFeed, no lambda that reloads the feed is passed
                    // here.
                    this@CreatorHomeViewModel.handleError(error = error, {}, {})
                }
        }
    }

    /**
     * Failures are ignored and a null result changes nothing. On success the avatar, name and
     * primary language go to keys 8, 9 and 20, and the verification code goes to key 12 and the
     * RuntimeConstants global, all before the state update.
     */
    fun getProfile() {
        launchCallIO {
            val hostId = dataStoreManager.getData(0, -1L)
            Log.d("CreatorHomeViewModel", "getProfile: ${hostId}")
            homeRepo.getUserInfo(hostId.toString())
                .onSuccess {
                    Log.d("CreatorHomeViewModel", "getProfile: ${it}")
                    it?.let {
                        dataStoreManager.setData(8, it.avatar)
                        dataStoreManager.setData(9, it.name)
                        dataStoreManager.setData(20, it.primaryLanguage)
                        // Key 10 is read before it is set to true at the end. So the first
                        // successful profile load shows isTrialLive false (its default) and later
                        // loads show true.
                        val isTrialLive = dataStoreManager.getData(10, false)
                        Log.d("CreatorHomeViewModel", "getProfile: ${isTrialLive}")
                        val verificationStatus =
                            verificationStatusCode(it.isVerified)
                        RuntimeConstants.hostVerificationStatus = verificationStatus
                        dataStoreManager.setData(
                            12,
                            verificationStatus
                        )
                        // The experiment value is cast to Int and stored as-is, whereas the chat
                        // tab compares it with 1.
                        val showLeaderboard = userExperimentUseCase.getUserExperiement("show_leaderboard") as Int

                        updateState { state ->
                            state.copy(
                                hostMetaData = it,
                                verificationStatus = verificationStatus,
                                showLeaderboard = showLeaderboard,
                                isTrialLive = isTrialLive,
                            )
                        }
                        dataStoreManager.setData(10,true)
                    }
                }
        }
    }

    /**
     * Connectivity is checked first; without it only a toast is posted. With it, the boolean under
     * key 3 (default true) picks the destination: true, including a missing value, goes to call
     * waiting with source "HOME" and page source "Home", while false goes to the first training
     * step.
     */
    fun goOnline() {
        launchCall {
            val internetAvailable = genericUseCase.isInternetAvailable()
            if (internetAvailable) {
                val status = dataStoreManager.getData(3, true)
                if (status) {
                    postSideEffect(CreatorHomeSideEffect.NavigateToCreatorCallWaiting("HOME", "Home"))
                } else {
                    postSideEffect(CreatorHomeSideEffect.NavigateToTrainingStepOne)
                }
            } else {
                postSideEffect(CreatorHomeSideEffect.ShowToast("No internet, please try again"))
            }
        }
    }

    /** The title bar's avatar opens the creator profile. */
    fun gotoProfile() {
        postSideEffect(CreatorHomeSideEffect.GotoProfile)
    }

    /** The title bar's "Top" badge opens the leaderboard, reported as opened from this screen. */
    fun navigateToCreatorLeaderBoard() {
        // init sets screen to "Home" and no other method here changes it, so that is the page
        // source sent.
        postSideEffect(CreatorHomeSideEffect.NavigateToCreatorLeaderBoard(state.value.screen))
    }

    /**
     * With isRefresh, isRefreshing turns true and a 50 ms pause follows; getHomeFeed clears the
     * flag later. Feed, profile and id report each start in their own coroutine and are not
     * awaited.
     */
    fun refresh(isRefresh: Boolean) = launchCall {
        if (isRefresh) {
            updateState { state ->
                state.copy(
                    isRefreshing = true
                )
            }
            delay(50)
        }
        getHomeFeed()
        getProfile()
        // Repeats the id report from init with the same skip rule, so each refresh may send the
        // ids again.
        launchCall {
            val sdkValue = dataStoreManager.getData(11, "")
            // Skip sending when the ids are known and the stored value is empty or already matches the ad id
            if (state.value.appsFlyerId.isNotEmpty() && state.value.mixPanelId.isNotEmpty()) {
                if (sdkValue.isEmpty() || sdkValue == advertisementManager.fetchAndStoreAdId()) {
                    return@launchCall
                }

            }

            updateState {
                it.copy(
                    isLoading = true,
                    error = null
                )
            }

            genericUseCase.sendSDKId(
                sdkType = 1,
                sdkId = connectoAppsFlyer.getAppsFlyerUid() ?: "",
                reportingId = advertisementManager.fetchAndStoreAdId(),
                appId = mixPanelManager.mixpanelApi?.distinctId ?: ""
            )
                .onSuccess {
                    updateState { state ->
                        state.copy(
                            isLoading = false
                        )
                    }
                }
                .onFailure {
                    updateState { state ->
                        state.copy(
                            isLoading = false
                        )
                    }
                }
        }
    }

    /**
     * Returns early when the task's token is null or empty. The token is sent with sourceCampaign
     * in the deviceId parameter. On success key 21 is set true, and key 33 is set to "SENT" only
     * for a non-empty sourceCampaign; failures are ignored.
     */
    fun sendFCMTokenToBackEnd(task: Task<String>, sourceCampaign: String) {
        launchCallIO {
            if (task.result.isNullOrEmpty()) return@launchCallIO
            genericUseCase.sendFCMToken(
                fcmToken = task.result, deviceId = sourceCampaign
            )
                .onSuccess {
                    dataStoreManager.setData(21, true)
                    if (sourceCampaign.isNotEmpty()) dataStoreManager.setData(
                        33, "SENT"
                    )
                }
        }
    }

}
