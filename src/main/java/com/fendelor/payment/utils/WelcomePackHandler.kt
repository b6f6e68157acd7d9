/*
 * Tracks a welcome-pack offer as a small state machine and turns it into UI state.
 * `transitionToState` is the only writer of the core state, and it accepts only moves listed in
 * its table. An `init` block starts two collectors on `viewModelScope`. One reacts to the offer
 * timer expiring. The other recombines the core state with the use case's pack, host, payment and
 * loading flows whenever any of them changes. User actions mostly log analytics and update payment
 * state on the use case, and some also move the state machine, so they assume the handler was
 * built first.
 */
package com.fendelor.payment.utils

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.utilities.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

// =============================================================================
// WELCOME PACK HANDLER - Unified state management for welcome pack
// =============================================================================

/**
 * Unified handler for welcome pack state management.
 */
class WelcomePackHandler(
    private val timerManager: WelcomePackTimerManager,
    private val useCase: WelcomePackUseCase,
    stateMachine: WelcomePackStateMachine,
    private val viewModelScope: CoroutineScope,
    private val globalRecordsManager: GlobalRecordsManager,
) {
    // ============================================================================
    // STATE FLOWS
    // ============================================================================

    // Core state flow
    private val _state = MutableStateFlow<WelcomePackState>(WelcomePackState.Idle)
    /**
     * Read-only view of the state machine. Writes go through `transitionToState`, so an invalid
     * move never reaches observers.
     */
    val state: StateFlow<WelcomePackState> = _state.asStateFlow()
    
    // State observers
    val timerState = timerManager.stateFlow
    
    // UI state flow
    private val _uiState = MutableStateFlow(WelcomePackUiState())
    /**
     * Only the `combine` collector in `init` assigns this, so it always reflects the latest values
     * of all five sources, never a caller's direct write.
     */
    val uiState: StateFlow<WelcomePackUiState> = _uiState.asStateFlow()

    // ============================================================================
    // INITIALIZATION
    // ============================================================================
    
    init {
        // Listen to timer expiration and handle it based on current state
        viewModelScope.launch {
            // Runs for the life of `viewModelScope`. An EXPIRED status that arrives while the
            // state is not Success, PaymentInitialized or BackConfirmation is only logged by
            // `onTimeUp`.
            timerManager.stateFlow.collect { timerState ->
                if (timerState.status == TimerStatus.EXPIRED) {
                    onTimeUp()
                }
            }
        }
        
        // Observe UseCase state, payment state, and loading state
        viewModelScope.launch {
            // Once every source has a value, a new value from any one of them reruns this block
            // with the latest of all five. A null host value is replaced by a zero-and-empty
            // `HostDataForLowBalance`, so the UI never receives null there.
            combine(
                state,
                useCase.welcomePackFlow,
                useCase.transactionFlow,
                useCase.paymentStateFlow,
                useCase.loadingFlow,
            ) { currentState, welcomePack, hostData, paymentState, isLoading ->
                if (paymentState.qrTimerExpired) {
                    // A side effect inside the mapping. `onQRDialogDismiss` clears
                    // `qrTimerExpired`, so the next payment emission does not repeat the
                    // dismissal. The UI state built in this pass still uses the state from before
                    // the dismissal, and the Dismissed state arrives on the next run.
                    onQRDialogDismiss()
                }
                // Idle, Loading and Error all produce the default UI state. In the visible states,
                // `isBackConfirmationVisible` follows the loading flow, which `onBackClicked`
                // raises and `availOfferOnBackConfirmation` lowers. TimerExpired hides the pack
                // and forces `isTimeUp` to false.
                when (currentState) {
                    is WelcomePackState.Idle -> WelcomePackUiState()

                    is WelcomePackState.Loading -> WelcomePackUiState()

                    is WelcomePackState.Success -> WelcomePackUiState(
                        isWelcomePackVisible = true,
                        welcomePack = welcomePack,
                        hostData = hostData ?: HostDataForLowBalance(0L, "", 0.0f, "", null),
                        welcomePackPaymentState = paymentState,
                        isBackConfirmationVisible = isLoading,
                        isTimeUp = currentState.isTimeUp
                    )

                    is WelcomePackState.Error -> WelcomePackUiState()

                    is WelcomePackState.BackConfirmation -> WelcomePackUiState(
                        isWelcomePackVisible = false,
                        welcomePack = welcomePack,
                        hostData = hostData ?: HostDataForLowBalance(0L, "", 0.0f, "", null),
                        isBackConfirmationVisible = isLoading
                    )

                    is WelcomePackState.Dismissed -> WelcomePackUiState(
                        isWelcomePackVisible = false,
                        isBackConfirmationVisible = false
                    )

                    is WelcomePackState.PaymentInitialized -> WelcomePackUiState(
                        isWelcomePackVisible = true,
                        welcomePack = welcomePack,
                        hostData = hostData ?: HostDataForLowBalance(0L, "", 0.0f, "", null),
                        welcomePackPaymentState = paymentState,
                        isBackConfirmationVisible = isLoading
                    )

                    is WelcomePackState.TimerExpired -> WelcomePackUiState(
                        isWelcomePackVisible = false,
                        welcomePack = welcomePack,
                        hostData = hostData ?: HostDataForLowBalance(0L, "", 0.0f, "", null),
                        isBackConfirmationVisible = false,
                        isTimeUp = false
                    )
                }
            }.collect { newUiState ->
                _uiState.value = newUiState
            }
        }
    }

    // ============================================================================
    // WELCOME PACK DISMISS
    // ============================================================================

    /**
     * Dismiss welcome pack and handle navigation
     */
    fun dismissBackConfirmation(source: String) {
        Log.info("WelcomePackHandler", "dismissBackConfirmation: source: $source")
        // The use case is told to dismiss before the state moves. From Idle, Loading, Error or
        // Dismissed the move to Dismissed is rejected and only logged, but the use case dismissal
        // still happens.
        useCase.dismiss(source)
        
        // Transition to dismissed state
        transitionToState(WelcomePackState.Dismissed(source))
    }

    // ============================================================================
    // WELCOME PACK FETCH
    // ============================================================================

    /**
     * Fetch welcome pack data
     */
    fun fetchWelcomePack(
        hostData: HostDataForLowBalance,
        onWelcomePack: (WelcomePackDto) -> Unit,
        onNoWelcomePack: () -> Unit,
    ) {
        // Only a `false` eligibility skips the fetch. On that path the state is left untouched and
        // only `onNoWelcomePack` runs.
        Log.info("WelcomePackHandler", "fetchWelcomePack: starting with host data: $hostData")
        
        // Skip the API call when the user is known to be ineligible
        if (globalRecordsManager.balanceData.value.isUserEligibleForWelcomePack == false) {
            Log.info("WelcomePackHandler", "fetchWelcomePack: User is not eligible for welcome pack, returning without calling the api")
            onNoWelcomePack.invoke()
            return
        }
        
        // Transition to loading state
        transitionToState(WelcomePackState.Loading)
        
        // Create callbacks for success and error cases
        val onSuccess: WelcomePackSuccessCallback =
            { welcomePack, _ ->
                // Transition to success state
                transitionToState(
                    WelcomePackState.Success(
                        welcomePack = welcomePack,
                        hostData = hostData,
                        paymentState = useCase.paymentState.value,
                        isTimeUp = false
                    )
                )
                // Notify home state updater
                onWelcomePack(welcomePack)
            }
        
        // The Loading transition above succeeds only from Idle. After an earlier Dismissed it is
        // rejected, but `onSuccess` still moves Dismissed to Success, which the table allows.
        // Error, by contrast, is reachable only from Loading and can only lead back to Idle.
        val onError: WelcomePackErrorCallback = {
            // Transition to error state
            transitionToState(WelcomePackState.Error("Failed to fetch welcome pack"))
            // Notify chat action handler
            onNoWelcomePack()
        }
        
        // Fetch welcome pack from use case
        useCase.fetchWelcomePack(hostData, onSuccess, onError)
    }
    
    // ============================================================================
    // STATE TRANSITION METHODS
    // ============================================================================
    
    /**
     * Transition to a new state with validation
     */
    fun transitionToState(newState: WelcomePackState) {
        // No state lists itself as a target, so repeating a state is rejected. For example,
        // Success to Success is refused, while Success to Dismissed is accepted. The caller gets
        // no result, so a refused move is visible only in the verbose log.
        val currentState = _state.value
        // Check if transition is valid
        val isValidTransition = when (currentState) {
            is WelcomePackState.Idle -> newState is WelcomePackState.Loading
            is WelcomePackState.Loading -> newState is WelcomePackState.Success || newState is WelcomePackState.Error
            is WelcomePackState.Success -> newState is WelcomePackState.BackConfirmation || newState is WelcomePackState.Dismissed || newState is WelcomePackState.PaymentInitialized || newState is WelcomePackState.TimerExpired
            is WelcomePackState.Error -> newState is WelcomePackState.Idle
            is WelcomePackState.BackConfirmation -> newState is WelcomePackState.Success || newState is WelcomePackState.Dismissed
            is WelcomePackState.Dismissed -> newState is WelcomePackState.Idle || newState is WelcomePackState.Success
            is WelcomePackState.PaymentInitialized -> newState is WelcomePackState.Success || newState is WelcomePackState.Dismissed
            is WelcomePackState.TimerExpired -> newState is WelcomePackState.Dismissed
        }
        
        // A refused transition leaves the state and every derived UI state as they were.
        if (isValidTransition) {
            Log.info("WelcomePackHandler", "transitionToState: $currentState -> $newState")
            _state.value = newState
        } else {
            Log.verbose("WelcomePackHandler", "transitionToState: Invalid transition from $currentState to $newState")
        }
    }
    
    // ============================================================================
    // WELCOME PACK ACTION METHODS
    // ============================================================================
    
    /**
     * Transition to BackConfirmation state when user attempts to go back
     */
    fun onBackClicked(isButtonClicked: Boolean) {
        // With `isButtonClicked` true, this only records a "dismiss" action. With false, it
        // records "back" and may open the back confirmation. It does so only from Success, when
        // both the pack flow and the transaction flow hold values. In any other state nothing
        // happens after the analytics call.
        val analyticsService = useCase.analyticsService
        Log.info("WelcomePackUseCase", "WelcomePackUseCase: onBackClicked")
        useCase.welcomePackState.value?.let { welcomePack ->
            analyticsService.trackBottomSheetAction(if (isButtonClicked) "dismiss" else "back", welcomePack)
        }
        if (!isButtonClicked) {
            Log.info("WelcomePackHandler", "dismissWelcomePack")
            val currentState = _state.value
            val welcomePack = useCase.welcomePackFlow.value
            val hostData = useCase.transactionFlow.value
            if (currentState is WelcomePackState.Success && welcomePack != null && hostData != null) {
                // Show the back confirmation only while the offer timer is still running
                if (useCase.timerManager.stateFlow.value.status == TimerStatus.RUNNING) {
                    useCase.welcomePackState.value?.let { pack ->
                        // Track back confirmation seen
                        val params = mapOf(
                            "page_source" to analyticsService.sourceProviderPolicy.provideSource(),
                            "sku_code" to pack.rechargePack.skuCode,
                            "wallet_balance" to RuntimeConstants.userWalletBalance,
                        )
                        analyticsService.analyticManager.logEvent(
                            eventName = "welcome_recharge_offer_bottomsheet_seen",
                            properties = params
                        )
                        // Raising the loading flag is what makes `isBackConfirmationVisible` true
                        // in the combined UI state. The flag is skipped, along with the "seen"
                        // event, when `welcomePackState` is null, though the transition below
                        // still runs.
                        useCase.loadingState.value = true
                    }
                    transitionToState(WelcomePackState.BackConfirmation(welcomePack, hostData))
                    return
                }
                // The timer is no longer running, so the offer is dismissed through the use case
                // only. The state machine stays in Success here.
                useCase.dismiss("TIMER_EXPIRED")
            }
        }
    }
     
    /**
     * Paying always ends in Dismissed("PAYMENT_INITIATED") rather than PaymentInitialized. If
     * `welcomePackState` is null, the payment and analytics are skipped, but the dismissal can
     * still happen.
     */
    fun onPayClick() {
        Log.info("WelcomePackHandler", "onPayClick")
        val paymentState = useCase.paymentState
        useCase.welcomePackState.value?.let { welcomePack ->
            val upiApps = paymentState.value.availableUpiApps
            // An out-of-range index gives null. For example, index 3 with two apps logs the action
            // with an empty `option_name` and then stops below.
            val selectedApp = upiApps.getOrNull(paymentState.value.selectedUpiAppIndex)
            // Track analytics
            val analyticsService = useCase.analyticsService
            val params = analyticsService.buildCommonParams(welcomePack).toMutableMap()
            params["action"] = "pay"
            params["option_type"] = "upi_app"
            params["option_name"] = selectedApp?.appName ?: ""
            analyticsService.analyticManager.logEvent(
                eventName = "welcome_recharge_bottomsheet_action",
                properties = params
            )
            if (selectedApp != null) {
                useCase.updateState { copy(paymentButtonState = 2) }
                useCase.newPaymentDelegate.selectMethod(PaymentMethod.UpiIntent(selectedApp.packageName))
            } else {
                Log.error("WelcomePackUseCase", "onPayClick: No UPI app selected")
                // `let` is inline, so this return leaves `onPayClick` itself. With no app
                // selected, the Dismissed transition below never runs.
                return
            }
        }
        // Dismiss welcome pack state
        if (useCase.welcomePackFlow.value != null && useCase.transactionFlow.value != null) {
            // Runs whenever both flows hold values; skipped when no UPI app was selected and no
            // payment started.
            transitionToState(WelcomePackState.Dismissed("PAYMENT_INITIATED"))
        }
    }
    
    fun onAddUpiClicked() {
        Log.info("WelcomePackHandler", "onAddUpiClicked")
        // Without a loaded pack, the click is dropped with no analytics and no navigation.
        val welcomePack = useCase.welcomePackState.value ?: return
        useCase.analyticsService.trackBottomSheetAction("ADD_UPI", welcomePack)
        useCase.onSideEffect(
            BaseSideEffect.NavigateToAddUpiScreen(
                welcomePack.rechargePack.skuCode,
                "",
                "",
                welcomePack.price,
                useCase.sourceProviderPolicy.provideSource(),
                welcomePack.price,
                welcomePack.showPrice,
                welcomePack.showPrice,
                welcomePack.rechargePack.talkTime
            )
        )
    }
    
    fun onUpiAppSelected(index: Int) {
        Log.info("WelcomePackHandler", "onUpiAppSelected: index: $index")
        // Update selected state in use case
        if (index >= 0 && index < useCase.paymentState.value.availableUpiApps.size) {
            // The bounds check keeps `selectedUpiApp` non-null. With three apps, index 2 is
            // applied, while index 3 or -1 leaves the selection unchanged.
            useCase.updateState { copy(selectedUpiAppIndex = index, selectedUpiApp = availableUpiApps.getOrNull(index)) }
        }
    }
    
    /**
     * Handle QR dialog dismissal
     */
    fun onQRDialogDismiss() {
        // Order matters. The state moves first, then the QR job and timer are cancelled, then the
        // QR fields are cleared. Resetting `qrTimerExpired` there keeps the `combine` block from
        // calling this again. The same path serves the user closing the dialog and the QR timer
        // expiring.
        Log.info("WelcomePackHandler", "onQRDialogDismiss")
        
        transitionToState(WelcomePackState.Dismissed("QR_DIALOG_DISMISS"))
        // Cancel QR job and timer
        useCase.qrJob?.cancel()
        useCase.qrJob = null
        useCase.timerRunner.cancelTimer(13)

        // Track analytics
        useCase.welcomePackState.value?.let { welcomePack ->
            useCase.analyticsService.trackQrCodePopupAction("dismiss", welcomePack)
        }
        
        // Update state
        useCase.updateState { copy(showQRDialog = false, qrCodeBitMap = null, qrTimerExpired = false) }
        
        // Send payment status side effect
        useCase.onSideEffect(
            PaymentSideEffect.ShowPaymentStatus(
                2,
                null,
                0,
                useCase.welcomePackState.value?.rechargePack?.skuCode ?: "",
                useCase.sourceProviderPolicy.provideSource(),
                "",
                "QR_CODE"
            )
        )
    }
    
    /**
     * Handle welcome pack timer expiration
     */
    private fun onTimeUp() {
        // A null pack or host value makes this a silent no-op, even in Success, PaymentInitialized
        // or BackConfirmation.
        Log.info("WelcomePackHandler", "onTimeUp")
        
        val currentState = _state.value
        val welcomePack = useCase.welcomePackFlow.value
        val hostData = useCase.transactionFlow.value
        
        when (currentState) {
            is WelcomePackState.Success, is WelcomePackState.PaymentInitialized -> {
                if (welcomePack != null && hostData != null) {
                    // Transition to timer expired state
                    transitionToState(WelcomePackState.TimerExpired(welcomePack, hostData))
                    
                    // Automatically transition to dismissed state after a short delay
                    viewModelScope.launch {
                        // TimerExpired accepts only Dismissed, so during this pause every other
                        // transition is refused. If `viewModelScope` is cancelled first, the state
                        // stays TimerExpired.
                        kotlinx.coroutines.delay(100)
                        transitionToState(WelcomePackState.Dismissed("TIMER_EXPIRED"))
                    }
                }
            }
            is WelcomePackState.BackConfirmation -> {
                if (welcomePack != null && hostData != null) {
                    // Dismiss the back confirmation
                    dismissBackConfirmation("TIMER_EXPIRED")
                }
            }
            else -> {
                Log.info("WelcomePackHandler", "onTimeUp: Ignoring timer expiration in state: $currentState")
            }
        }
    }

    /**
     * The share action is tracked even when there is no QR bitmap, but navigation happens only
     * when a bitmap exists.
     */
    fun onShareQRClick() {
        Log.info("WelcomePackHandler", "onShareQRClick")
        // Track analytics
        useCase.welcomePackState.value?.let { welcomePack ->
            useCase.analyticsService.trackQrCodePopupAction("share_qr", welcomePack)
        }
        
        // Navigate to share side effect
        val qrBitmap = useCase.paymentState.value.qrCodeBitMap
        if (qrBitmap != null) {
            useCase.onSideEffect(
                PaymentSideEffect.NavigateToShare(qrBitmap)
            )
        }
    }

    fun onQRPayClicked() {
        Log.info("WelcomePackHandler", "onQRPayClicked")
        // While `paymentStatus` equals 2, the click is ignored entirely, analytics included.
        if (useCase.paymentState.value.paymentStatus == 2) {
            return
        }
        // Track analytics
        useCase.welcomePackState.value?.let { state ->
            useCase.analyticsService.trackBottomSheetAction("qr_select", state)
        }
        // Update state
        useCase.updateState { copy(qrButtonState = true, paymentButtonState = 1) }
        // Start QR payment
        useCase.newPaymentDelegate.selectMethod(PaymentMethod.QRCode)
    }

    /**
     * The user keeps the offer from the back confirmation: the pack shows again.
     */
    fun availOfferOnBackConfirmation() {
        // Acts only in BackConfirmation. It restores Success using the pack and host data captured
        // in that state, the current payment state and `isTimeUp` false. Clearing the loading flag
        // hides the back confirmation in the UI state.
        val currentState = _state.value
        if (currentState is WelcomePackState.BackConfirmation) {
            useCase.welcomePackState.value?.let { pack ->
                useCase.analyticsService.trackOfferBottomSheetAction("avail_offer", pack)
            }
            useCase.loadingState.value = false
            transitionToState(
                WelcomePackState.Success(currentState.welcomePack, currentState.hostData, useCase.paymentState.value, false)
            )
        }
    }

    /**
     * Only records the action and changes neither payment state nor the state machine.
     */
    fun onAddCardClicked() {
        useCase.welcomePackState.value?.let { state ->
            useCase.analyticsService.trackBottomSheetAction("add_card", state)
        }
    }
}
