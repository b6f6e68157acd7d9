package com.fendelor.audiocall.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.UserCallWaitingSideEffect
import com.fendelor.data.state.call.UserCallWaitingState
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen-level ViewModel for the call waiting screen. It also implements UserCallEventBridge by
 * forwarding every member to the injected callEventBridge, so the ViewModel itself can be handed
 * to code that expects the bridge.
 */
@HiltViewModel
class UserCallWaitingViewModel @Inject constructor(
    private val callManager: UserCallManager,
    private val callUseCase: UserCallUseCase,
    private val dataStoreManager: DataStoreManager,
    private val callEventBridge: UserCallEventBridge,
    private val homeRepo: HomeRepo,
    private val userExperimentUseCase: UserExperimentUseCase,
) : BaseViewModel<UserCallWaitingState, UserCallWaitingSideEffect>(), UserCallEventBridge {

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

        launchCall(RequestCall(this, callerId, pageSource))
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
        post(UserCallWaitingSideEffect.NavigateToHome(message))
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
        val connectTime = dataStoreManager.getData(0, -1L)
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
                val creatorDetail = homeRepo.getCreatorDetail(creatorId.toString())
                // A failed lookup yields null here. In that case each field falls back to an empty
                // string, and the colour falls back to the default, replacing whatever was set
                // from the arguments.
                val creatorInfo = creatorDetail.getOrNull()
                updateState {
                    copy(
                        profilePicUrl = creatorInfo?.profileImageUrl ?: "",
                        creatorName = creatorInfo?.callerName ?: "",
                        profileColor = creatorInfo?.profileColor ?: "#E3231B",
                        badgeImageUrl = creatorInfo?.badgeImageUrl ?: ""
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
                isBackupActive = isBackupActive
            )
        }
    }

    /* ---------------- ANALYTICS DELEGATION ---------------- */

    override fun onCallConnected(roomId: String) {
        // Every UserCallEventBridge member from here on passes its arguments unchanged and in the
        // same order to callEventBridge, and adds no logic of its own. If a member is added to the
        // interface, it needs a matching forwarder here.
        callEventBridge.onCallConnected(roomId)
    }

    override fun logRechargePackPaymentOption(
        filterName: String,
        userId: Long,
        creatorId: Long,
        creatorName: String?,
        amount: Long,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String,
        action: String,
        optionType: String,
        upiAppName: String
    ) {
        // Parameter order differs between the bridge methods, for example filterName comes first
        // here but second in logWalletBalanceTag. Keep the order of each delegate's interface
        // signature when editing.
        callEventBridge.logRechargePackPaymentOption(
            filterName,
            userId,
            creatorId,
            creatorName,
            amount,
            creatorStatus,
            pageSource,
            skuCode,
            actualCost,
            discountCost,
            packCheckoutCost,
            action,
            optionType,
            upiAppName
        )
    }

    override fun reportCreatorEvent(
        userId: Long,
        roomId: String,
        source: String,
        flowSource: String,
        creatorId: String
    ) {
        callEventBridge.reportCreatorEvent(
            userId,
            roomId,
            source,
            flowSource,
            creatorId
        )
    }

    override fun logWalletBalanceTag(
        userId: Long,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorId: Long,
        creatorStatus: String,
        amount: Long,
        pageSource: String,
        tag: String
    ) {
        callEventBridge.logWalletBalanceTag(
            userId,
            filterName,
            creatorName,
            walletBalance,
            creatorId,
            creatorStatus,
            amount,
            pageSource,
            tag
        )
    }

    override fun logCallTimeRemaining(
        userId: Long,
        creatorId: Long,
        amount: Long,
        roomId: String,
        timeRemaning: String,
        walletBalance: String,
        pageSource: String,
        filterName: String,
        creatorName: String?,
        creatorStatus: String,
        tag: String
    ) {
        callEventBridge.logCallTimeRemaining(
            userId,
            creatorId,
            amount,
            roomId,
            timeRemaning,
            walletBalance,
            pageSource,
            filterName,
            creatorName,
            creatorStatus,
            tag
        )
    }

    override fun logWalletBalanceViewed(
        filterName: String,
        userId: Long,
        creatorName: String?,
        creatorId: Long,
        walletBalance: String,
        amount: Long,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logWalletBalanceViewed(
            filterName,
            userId,
            creatorName,
            creatorId,
            walletBalance,
            amount,
            creatorStatus,
            pageSource
        )
    }

    override fun logRechargePackCredited(
        userId: Long,
        creatorId: Long,
        amount: Long,
        filterName: String,
        creatorName: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        talkTimeCredited: String
    ) {
        callEventBridge.logRechargePackCredited(
            userId,
            creatorId,
            amount,
            filterName,
            creatorName,
            creatorStatus,
            pageSource,
            skuCode,
            actualCost,
            discountCost,
            talkTimeCredited
        )
    }

    override fun logRechargePackCheckout(
        userId: Long,
        creatorId: Long,
        amount: Long,
        filterName: String,
        creatorName: String?,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String
    ) {
        callEventBridge.logRechargePackCheckout(
            userId,
            creatorId,
            amount,
            filterName,
            creatorName,
            creatorStatus,
            pageSource,
            skuCode,
            actualCost,
            discountCost,
            packCheckoutCost
        )
    }

    override fun logAmountPaid(amountPaid: String) {
        callEventBridge.logAmountPaid(amountPaid)
    }

    override fun flush() {
        // Flushing is left entirely to callEventBridge; this class holds no events of its own.
        callEventBridge.flush()
    }

    override fun logActionTaken(
        position: Int,
        userId: Long,
        creatorId: Long,
        amount: Long,
        actionTakenOn: String,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logActionTaken(
            position,
            userId,
            creatorId,
            amount,
            actionTakenOn,
            filterName,
            creatorName,
            walletBalance,
            creatorStatus,
            pageSource
        )
    }

    override fun logCallActionDone(
        userId: Long,
        creatorId: Long,
        amount: Long,
        roomId: String,
        actionDone: String,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logCallActionDone(
            userId,
            creatorId,
            amount,
            roomId,
            actionDone,
            filterName,
            creatorName,
            walletBalance,
            creatorStatus,
            pageSource
        )
    }

    override fun logTalkTimeRechargeAction(
        filterName: String,
        userId: Long,
        creatorId: Long,
        creatorName: String?,
        timeRemaning: String,
        amount: Long,
        creatorStatus: String,
        pageSource: String,
        action: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        talkTimeCredited: String
    ) {
        callEventBridge.logTalkTimeRechargeAction(
            filterName,
            userId,
            creatorId,
            creatorName,
            timeRemaning,
            amount,
            creatorStatus,
            pageSource,
            action,
            skuCode,
            actualCost,
            discountCost,
            talkTimeCredited
        )
    }

    override fun logTimeRemaining(
        userId: Long,
        filterName: String,
        creatorName: String?,
        timeRemaning: String,
        creatorId: Long,
        creatorStatus: String,
        amount: Long,
        pageSource: String,
        flowSource: String
    ) {
        callEventBridge.logTimeRemaining(
            userId,
            filterName,
            creatorName,
            timeRemaning,
            creatorId,
            creatorStatus,
            amount,
            pageSource,
            flowSource
        )
    }

    override fun logRechargePackAction(
        action: String,
        filterName: String,
        userId: Long,
        creatorId: Long,
        creatorName: String?,
        amount: Long,
        creatorStatus: String,
        pageSource: String,
        skuCode: String,
        actualCost: String,
        discountCost: String,
        packCheckoutCost: String
    ) {
        callEventBridge.logRechargePackAction(
            action,
            filterName,
            userId,
            creatorId,
            creatorName,
            amount,
            creatorStatus,
            pageSource,
            skuCode,
            actualCost,
            discountCost,
            packCheckoutCost
        )
    }

    override fun logWalletBalance(
        userId: Long,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorId: Long,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logWalletBalance(
            userId,
            filterName,
            creatorName,
            walletBalance,
            creatorId,
            creatorStatus,
            pageSource
        )
    }

    override fun logWalletBalanceChecked(
        userId: Long,
        filterName: String,
        creatorId: Long,
        walletBalance: String,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logWalletBalanceChecked(
            userId,
            filterName,
            creatorId,
            walletBalance,
            creatorStatus,
            pageSource
        )
    }

    override fun logWalletBalanceUpdated(
        userId: Long,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorId: Long,
        creatorStatus: String,
        pageSource: String
    ) {
        callEventBridge.logWalletBalanceUpdated(
            userId,
            filterName,
            creatorName,
            walletBalance,
            creatorId,
            creatorStatus,
            pageSource
        )
    }

    override fun logWalletBalanceAction(
        userId: Long,
        filterName: String,
        creatorName: String?,
        walletBalance: String,
        creatorId: Long,
        creatorStatus: String,
        amount: Long,
        pageSource: String,
        action: String
    ) {
        callEventBridge.logWalletBalanceAction(
            userId,
            filterName,
            creatorName,
            walletBalance,
            creatorId,
            creatorStatus,
            amount,
            pageSource,
            action
        )
    }

    override fun logPaymentInitiated(
        roomId: String,
        userId: Long,
        source: String,
        skuCode: String,
        flowSource: String,
        creatorId: String
    ) {
        callEventBridge.logPaymentInitiated(
            roomId,
            userId,
            source,
            skuCode,
            flowSource,
            creatorId
        )
    }

    override fun logCallRoom(roomId: String) {
        callEventBridge.logCallRoom(roomId)
    }

    /**
     * The default UserCallWaitingState is the starting point; saveData fills in the call details
     * afterwards.
     */
    override fun createInitialState() = UserCallWaitingState()


}
