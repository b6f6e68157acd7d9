package com.fendelor.audiocall.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.UserCallWaitingSideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.UserCallWaitingState
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen-level ViewModel for the call waiting screen. It also implements UserCallEventBridge by
 * delegating to the injected callEventBridge, so the ViewModel itself can be handed to code that
 * expects the bridge.
 */
@HiltViewModel
class UserCallWaitingViewModel @Inject constructor(
    internal val callManager: UserCallManager,
    internal val callUseCase: UserCallUseCase,
    internal val dataStoreManager: DataStoreManager,
    private val callEventBridge: UserCallEventBridge,
    private val homeRepo: HomeRepo,
    private val userExperimentUseCase: UserExperimentUseCase,
) : BaseViewModel<UserCallWaitingState, UserCallWaitingSideEffect>(), UserCallEventBridge by callEventBridge {

    companion object {}

    /* ---------------- INIT ---------------- */

    init {
        // Started from init so call manager callbacks are handled from construction on, before
        // requestCall has been called.
        launchCall(HandleCallManagerCallBack(this))
    }

    /* ---------------- UI ACTIONS ---------------- */

    fun requestCall(callerId: Long, pageSource: String) {
        // The error is cleared before the permission check, so a stale error is removed even when
        // the request returns early below.
        updateState { copy(showError = false, errorMessage = "") }

        // While getPermission is true, no call is requested; only the error reset above takes
        // effect.
        if (state.value.getPermission) return

        requestJob = launchCall(RequestCall(this, callerId, pageSource))
    }

    // The call being asked for: backing out cancels it (RequestCall then ends it at the server).
    private var requestJob: Job? = null

    /** Back on the waiting screen: the call being set up is hung up and the user goes home. */
    fun disconnectCall() {
        requestJob?.cancel()
        callManager.hangUp()
        postSideEffect(UserCallWaitingSideEffect.NavigateToHome())
    }

    /** A call permission was denied: no call can be made, so the waiting screen is left. */
    fun onPermissionDismissed(dismissed: Boolean) {
        if (dismissed) disconnectCall()
    }

    /**
     * The permission flow ended with every call permission granted (its success callback): tracked,
     * then the permission gate is lifted and the call to [creatorId] is requested.
     */
    fun trackSkipEntryBasedCanceled(creatorId: Long, pageSource: String) {
        reportCallEvent(
            filterName = "", creatorId = creatorId, callId = state.value.callId, callRate = null,
            creatorPosId = -1, creatorStatus = "", pageSource = pageSource, skuCode = "", actualCost = "",
            discountCost = "", packCheckoutCost = "", action = "permission_granted", optionType = "", upiAppName = ""
        )
        launchCall {
            updateState { copy(getPermission = false) }.join()
            requestCall(creatorId, pageSource)
        }
    }

    /**
     * The steps run in this order: the delayed back-navigation job is only scheduled and does not
     * block, so hangUp and the navigation side effect happen right away. Back navigation becomes
     * available 5 seconds later.
     */
    fun handleCallError(throwable: Throwable?) {
        // Re-enable back navigation after a short delay
        launchCall {
            // 5000 ms = 5 s before back press is re-enabled.
            delay(5000)
            updateState { copy(isBackPressEnabled = true) }
        }
        callManager.hangUp()
        // A null throwable and a throwable with a null message both fall back to the default text.
        val message = throwable?.message ?: "Something went wrong."
        postSideEffect(UserCallWaitingSideEffect.NavigateToHome(message))
    }

    /**
     * Suspends because it reads stored values and experiment config before writing them into state
     * in a single update.
     */
    suspend fun saveData(
        profilePicUrl: String,
        callerName: String,
        type: Long,
        callerRating: Float,
        accessToken: String,
        creatorId: Long,
        callerId: String,
        maxCallDuration: Long,
        message: String,
        flowSource: String,
        cn: String
    ) {
        val connectTime = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        val userId = dataStoreManager.getData(9, "")
        val profileImage = dataStoreManager.getData(8, "")
        val callpage = userExperimentUseCase.getUserConfig("callpage")
        // Only an experiment value of exactly 1 turns the backup on; any other value leaves it
        // false.
        val isBackupActive = userExperimentUseCase.getUserExperiement("suggested_top_host_connecting_bkp") == 1

        // Load missing creator details in the background
        if (callerName.isEmpty() || profilePicUrl.isEmpty()) {
            // Not awaited: saveData can return before this lookup finishes. When the lookup
            // finishes, it overwrites the profile picture, creator name, colour and badge fields
            // in state.
            viewModelScope.launch {
                val creatorDetail = homeRepo.getUserInfo(creatorId.toString())
                // A failed lookup yields null here. In that case each field falls back to an empty
                // string, and the colour falls back to the default, replacing whatever was set
                // from the arguments.
                val creatorInfo = creatorDetail.getOrNull()
                updateState {
                    copy(
                        profilePicUrl = creatorInfo?.avatar ?: "",
                        creatorName = creatorInfo?.name ?: "",
                        profileColor = "#E3231B",
                        badgeImageUrl = ""
                        )
                }
            }
        }
        // Runs whether or not the background lookup was started. `type` is stored as
        // estimatedTalktime, and the stored connect time, picture and user id come from the reads
        // above.
        updateState {
            copy(
                estimatedTalktime = type,
                creatorName = callerName,
                profilePicUrl = profilePicUrl,
                callerRating = callerRating,
                connectTime = connectTime,
                callerDp = profileImage,
                uId = userId,
                audioCallToken = accessToken,
                creatorId = creatorId,
                callerId = callerId,
                maxCallDuration = maxCallDuration,
                cutMessage = message,
                fs = flowSource,
                cn = cn,
                callpage = callpage,
                isBackupActive = isBackupActive,
                // The route's analytics data, handed on to the call screen and the random call.
                callEventData = EventData(callerId, creatorId, accessToken, creatorPosId = maxCallDuration,
                    creatorStatus = message, pageSource = flowSource, tag = cn)
            )
        }
    }

    /**
     * The default UserCallWaitingState is the starting point; saveData fills in the call details
     * afterwards.
     */
    override fun createInitialState() = UserCallWaitingState()


}
