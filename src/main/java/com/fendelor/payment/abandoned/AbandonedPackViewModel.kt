/*
 * Drives the abandoned-pack payment modal: screen events enter through onAction, which records
 * analytics, updates AbandonedPackUiState and asks the payment delegate to initialise or to pay by
 * UPI intent or QR code. The delegate answers through one event flow, collected from init into
 * handleCallback. handleCallback fills the amounts and the UPI app list, and it turns payment
 * outcomes into ShowPaymentStatus side effects through handlePaymentResult. For a QR code it
 * starts a countdown and a status poll, held in qrTimerJob and pollJob so that a new code, closing
 * the dialog or the end of the countdown can stop them. The pack is stored in state by InitParams,
 * and the later analytics and navigation read it from there.
 */
package com.fendelor.payment.abandoned

import androidx.lifecycle.viewModelScope

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.runtime.AbandonedUiAssetsStore
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.parseDoubleOrZero
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * ViewModel for the abandoned pack payment modal.
 * Handles the UPI intent, QR code and add-card payment flows.
 */
@HiltViewModel
class AbandonedPackViewModel @Inject constructor(
    private val analyticManager: AnalyticManager,
    private val abandonedUiAssetsStore: AbandonedUiAssetsStore,
    private val genericRepo: GenericRepo,
    private val currencyFormatter: CurrencyFormatter,
    private val upiPolicy: UpiListPolicy,
    private val globalRecordsManager: GlobalRecordsManager,
    private val timerRunner: TimerRunner
) : BaseViewModel<AbandonedPackUiState, BaseSideEffect>(), KoinComponent {

    /**
     * Exposed straight from the assets store for the screen; InitParams also reads its current
     * value to decide whether to ask the store for a refresh.
     */
    val uiAssetsFlow = abandonedUiAssetsStore.ui

    /**
     * The pack starts null and analyticsSource empty, so until InitParams runs, exitWithAction and
     * navigateToAddNewCard skip their analytics and AddUpiClicked returns without navigating.
     */
    override fun createInitialState() = AbandonedPackUiState(
        "",
        null,
        NewAbandonPaymentState(
            "", "", null, emptyList(), emptyList(), emptyList(), -1, false, false, false, null, false, "0:0", "", 1
        ),
        true
    )

    /**
     * Resolved lazily through Koin from the global context returned by getKoin; the init block
     * touches it, so the global Koin context must already be started when this ViewModel is built.
     */
    private val paymentDelegate: INewPaymentDelegate by inject()
    /**
     * Holds the collector of the delegate's event flow started in init.
     */
    private var callbacksJob: Job? = null
    /**
     * Collector of timer events for the current QR code; the old one is cancelled and replaced
     * each time a new QR bitmap arrives.
     */
    private var qrTimerJob: Job? = null
    /**
     * Status poll for the current QR code; cancelled by dismissQrCodeDialogue, by the countdown's
     * end or by a new QR bitmap, and it stops by itself after a COMPLETED or FAILED status.
     */
    private var pollJob: Job? = null

    /**
     * Starts collecting the delegate's events at construction, before any screen action, so a
     * Ready or result callback is handled whenever it comes; each event is cast to
     * NewPaymentDelegateCallBacks before handleCallback dispatches on it.
     */
    init {
        callbacksJob?.cancel()
        callbacksJob = launchCallIO {
            paymentDelegate.getPaymentEvents().collect {
                handleCallback(it as NewPaymentDelegateCallBacks)
            }
        }
    }

    /**
     * Shared by Skip and Back: the exit event carries the action name and is sent only when a pack
     * is set, but the back navigation is posted in every case.
     */
    private fun exitWithAction(action: String) {
        // Track exit event with action parameter
        val currentPack = state.value.pack
        if (currentPack != null) {
            val pageSource = state.value.analyticsSource
            analyticManager.trackEvent(
                eventName = "wallet_recharge_pending_screen_action",
                properties = mapOf(
                    "action" to action,
                    "page_source" to pageSource,
                    "sku_code" to currentPack.skuCode,
                    "pack_actual_cost" to currentPack.price,
                    "pack_discounted_cost" to currentPack.discountedPrice,
                    "discounted_pack" to (currentPack.talkTimeDiscountPercent != null).toString(),
                    "pack_checkout_cost" to currentPack.discountedPrice
                )
            )
        }
        postSideEffect(BaseSideEffect.NavigateBack)
    }

    /**
     * Single entry point for screen events. Branches that need the pack either return without
     * doing anything (AddUpiClicked), skip only their analytics (exitWithAction, PayClicked,
     * navigateToAddNewCard) or send empty strings in its place (OnQRPay).
     */
    fun onAction(action: AbandonedPackAction) {
        when (action) {
            is AbandonedPackAction.InitParams -> {
                // Unified init path
                val pack = action.pack
                val source = action.source
                // The pack and source are stored first, because the analytics, navigation and
                // status side effects later in the flow read them from state.
                updateState { it.copy(pack = pack, analyticsSource = source) }
                // runCatching drops any exception thrown by the refresh, and the refresh runs in
                // its own coroutine, so a failed refresh does not stop the rest of this branch.
                viewModelScope.launch {
                    runCatching {
                        val stateSnapshot = uiAssetsFlow.value
                        // A refresh is requested only when no avatar URLs are present or
                        // additionalCount is at most 61; for example, avatars present with
                        // additionalCount 62 skip it.
                        if (stateSnapshot.displayAvatarUrls.isEmpty() || stateSnapshot.additionalCount <= 61) {
                            abandonedUiAssetsStore.updateFromAvatars(emptyList(), System.currentTimeMillis(), 4)
                        }
                    }
                }
                analyticManager.trackEvent(
                    eventName = "wallet_recharge_pending_screen_seen", properties = mapOf(
                        "page_source" to source,
                        "sku_code" to pack.skuCode,
                        "pack_actual_cost" to pack.price,
                        "pack_discounted_cost" to pack.discountedPrice,
                        "wallet_balance" to RuntimeConstants.userWalletBalance,
                        "discounted_pack" to (pack.talkTimeDiscountPercent != null).toString(),
                    )
                )
                // With a connection, the flag is cleared and the delegate is asked to initialise;
                // its reply comes back as a Ready callback, which fills the amounts and UPI apps.
                // Offline, nothing is sent and the flag is set to true instead;
                // RefreshOnInternetConnected repeats this check later.
                if (genericRepo.isInternetAvailable()) {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(isPaymentInitiated = false)) }
                    paymentDelegate.initialisePayment(InitialisePayment(pack.skuCode, "abandoned_pack", null, false, null))
                } else {
                    Log.d("AbandonedPackViewModel", "AbandonedPackViewModel: internet unavailable, skipping initializePaymentDelegate")
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(isPaymentInitiated = true)) }
                }
            }

            is AbandonedPackAction.UpiAppSelected -> {
                // Switch the selection only while the current one is valid and differs
                val index = action.index
                val paymentState = state.value.newAbandonPaymentState
                if (paymentState.selectedUpiAppIndex >= 0 &&
                    paymentState.selectedUpiAppIndex != index &&
                    paymentState.selectedUpiAppIndex < paymentState.availableUpiApps.size
                ) {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(selectedUpiAppIndex = index)) }
                }
            }

            is AbandonedPackAction.AddUpiClicked -> {
                // Without a pack nothing happens: no analytics and no navigation.
                val currentPack = state.value.pack ?: return
                val pageSource = state.value.analyticsSource
                
                analyticManager.trackEvent(
                    eventName = "wallet_recharge_pending_screen_action",
                    properties = mapOf(
                        "action" to "add_upi",
                        "page_source" to pageSource,
                        "sku_code" to currentPack.skuCode,
                        "pack_actual_cost" to currentPack.price,
                        "pack_discounted_cost" to currentPack.discountedPrice,
                        "discounted_pack" to (currentPack.talkTimeDiscountPercent != null).toString(),
                        "pack_checkout_cost" to currentPack.discountedPrice
                    )
                )
                val paymentState = state.value.newAbandonPaymentState
                // The amount that includes extra talk time wins when the init response had one,
                // e.g. "Rs120" rather than "Rs100".
                val paymentAmount = paymentState.amountAfterExtraTalkTime ?: paymentState.amountBeforeTax
                postSideEffect(
                    BaseSideEffect.NavigateToAddUpiScreen(
                        skuCode = currentPack.skuCode,
                        orderId = "",
                        juspayToken = "",
                        amount = paymentAmount,
                        source = "wallet_recharge_pending",
                        packActualCost = paymentState.amountBeforeTax,
                        packDiscountedCost = paymentState.amountAfterTax,
                        packCheckoutCost = paymentState.amountAfterTax,
                        talkTimeCredited = paymentAmount
                    )
                )
            }

            is AbandonedPackAction.PayClicked -> {
                // Offline, the button is set to NO_INTERNET and a toast is shown, and nothing is
                // sent to the delegate.
                if (!genericRepo.isInternetAvailable()) {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.NO_INTERNET.state)) }
                    postSideEffect(PaymentSideEffect.ShowToastSideEffect("No internet connection"))
                    Log.d("AbandonedPackViewModel", "AbandonedPackViewModel: Pay clicked but no internet")
                    return
                }
                // The button shows PAYING from here on; the add-card branch below leaves it that
                // way, and the out-of-range branch sets it back to IDLE.
                updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.PAYING.state)) }
                // Pay clicked - initiate UPI intent payment directly
                val paymentState = state.value.newAbandonPaymentState

                
                val currentPack = state.value.pack
                if (currentPack != null) {
                    val pageSource = state.value.analyticsSource
                    // getOrNull gives null for index -1 or an index past the list, so option_name
                    // is sent empty in those cases.
                    val selectedUpiApp = paymentState.availableUpiApps.getOrNull(paymentState.selectedUpiAppIndex)
                    val selectedUpiAppName = selectedUpiApp?.appName ?: ""
                    
                    analyticManager.trackEvent(
                        eventName = "wallet_recharge_pending_screen_action",
                        properties = mapOf(
                            "action" to "pay",
                            "page_source" to pageSource,
                            "sku_code" to currentPack.skuCode,
                            "pack_actual_cost" to currentPack.price,
                            "pack_discounted_cost" to currentPack.discountedPrice,
                            "discounted_pack" to (currentPack.talkTimeDiscountPercent != null).toString(),
                            "option_type" to "upi_app",
                            "option_name" to selectedUpiAppName
                        )
                    )
                }

                // Card entry is the only route left when there is no UPI app, collect is disabled
                // and QR is off. An empty app list with QR enabled falls through to the index
                // check below instead and ends in IDLE.
                if (paymentState.availableUpiApps.isEmpty() && paymentState.isUpiCollectDisabled && !paymentState.isQREnabled) {
                    navigateToAddNewCard()
                    return
                }

                // An index outside availableUpiApps sends no method to the delegate. The PAYING
                // state set above is then returned to IDLE.
                if (paymentState.selectedUpiAppIndex in paymentState.availableUpiApps.indices) {
                    val packageName = paymentState.availableUpiApps.getOrNull(paymentState.selectedUpiAppIndex)?.packageName ?: ""
                    // The outcome is handled later: a PaymentSuccess, PaymentFailed,
                    // PaymentPending or UserCancelled event from the delegate reaches
                    // handleCallback, which calls handlePaymentResult with 0, 1, 2 or 2.
                    paymentDelegate.selectMethod(PaymentMethod.UpiIntent(packageName))
                } else {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.IDLE.state)) }
                }
            }

            is AbandonedPackAction.SkipClicked -> {
                exitWithAction("skip")
            }


            is AbandonedPackAction.BackClicked -> {
                exitWithAction("back")
            }
            is AbandonedPackAction.RefreshOnInternetConnected -> {
                // Unlike InitParams, this branch neither stores the given pack nor sends
                // analytics; it only retries initialisation with the pack's sku code once a
                // connection is present.
                val pack = action.pack

                Log.d("AbandonedPackViewModel", "AbandonedPackViewModel: refreshOnInternetConnected")

                if (genericRepo.isInternetAvailable()) {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(isPaymentInitiated = false)) }
                    paymentDelegate.initialisePayment(InitialisePayment(pack.skuCode, "abandoned_pack", null, false, null))
                } else {
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(isPaymentInitiated = true)) }
                }
            }

            is AbandonedPackAction.OnAddNewCard -> {
                navigateToAddNewCard()
            }

            is AbandonedPackAction.OnQRPay -> {
                // A tap is ignored while paymentButtonState equals 2. Otherwise the button goes to
                // PAYING and the delegate is asked for a QR code, which comes back as a
                // QRCodeInfoData event.
                if (state.value.newAbandonPaymentState.paymentButtonState != 2) {
                    val currentPack = state.value.pack
                    analyticManager.trackEvent(
                        eventName = "wallet_recharge_pending_screen_action",
                        properties = mapOf(
                            "action" to "qr_select",
                            "page_source" to state.value.analyticsSource,
                            "sku_code" to (currentPack?.skuCode ?: ""),
                            "pack_actual_cost" to (currentPack?.price ?: ""),
                            "pack_discounted_cost" to (currentPack?.discountedPrice ?: ""),
                            "discounted_pack" to (currentPack?.talkTimeDiscountPercent != null).toString(),
                            "pack_checkout_cost" to (currentPack?.discountedPrice ?: "")
                        )
                    )
                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.PAYING.state)) }
                    paymentDelegate.selectMethod(PaymentMethod.QRCode)
                }
            }
        }
    }

    /**
     * Reached from OnAddNewCard and from PayClicked when no UPI or QR route is left. The amounts
     * come from the formatted strings in state, so before the Ready callback they hold whatever
     * the initial state set.
     */
    private fun navigateToAddNewCard() {
        val currentPack = state.value.pack
        if (currentPack != null) {
            analyticManager.trackEvent(
                eventName = "wallet_recharge_pending_screen_action",
                properties = mapOf(
                    "action" to "add_card",
                    "page_source" to state.value.analyticsSource,
                    "sku_code" to currentPack.skuCode,
                    "pack_actual_cost" to currentPack.price,
                    "pack_discounted_cost" to currentPack.discountedPrice,
                    "discounted_pack" to (currentPack.talkTimeDiscountPercent != null).toString(),
                    "pack_checkout_cost" to currentPack.discountedPrice
                )
            )
        }
        val paymentState = state.value.newAbandonPaymentState
        // skuCode is empty when no pack is set, and talkTimeCredited falls back to amountBeforeTax
        // when there was no extra talk time.
        postSideEffect(
            BaseSideEffect.NavigateToAddNewCard(
                skuCode = state.value.pack?.skuCode.orEmpty(),
                analyticsSource = state.value.analyticsSource,
                navigateBackTo = "HomeScreen",
                packActualCost = paymentState.amountBeforeTax,
                packDiscountedCost = paymentState.amountAfterTax,
                packCheckoutCost = paymentState.amountAfterTax,
                talkTimeCredited = paymentState.amountAfterExtraTalkTime ?: paymentState.amountBeforeTax
            )
        )
    }

    /**
     * Points Koin lookups, such as the paymentDelegate injection, at the global context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Both lists must be non-empty; otherwise the current availableUpiApps and selection are left
     * as they are. With both present, the policy result is cut to three apps: five matches keep
     * the first three. The selection resets to 0, or to -1 when nothing matched, and PayClicked
     * treats -1 as no app.
     */
    private fun updateUpiApps() {
        val sourceUpiAppsList = state.value.newAbandonPaymentState.sourceUpiAppsList
        val jusPayUPIAppsList = state.value.newAbandonPaymentState.jusPayUPIAppsList

        if (sourceUpiAppsList.isNotEmpty() && jusPayUPIAppsList.isNotEmpty()) {
            // Filter and rank UPI apps through the policy, keeping at most three
            val filteredUpiApps = upiPolicy.filterAndSort(sourceUpiAppsList, jusPayUPIAppsList).take(3)
            updateState {
                it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(availableUpiApps = filteredUpiApps, selectedUpiAppIndex = if (filteredUpiApps.isNotEmpty()) 0 else -1))
            }
        }
    }

    /**
     * Track QR code popup action.
     */
    fun trackQrCodeAction(action: String) {
        // Missing pack fields are sent as empty strings, so this event is recorded even before
        // InitParams.
        val currentPack = state.value.pack
        analyticManager.trackEvent(
            eventName = "qr_code_popup_action", properties = mapOf(
                "action" to action,
                "page_source" to state.value.analyticsSource,
                "sku_code" to (currentPack?.skuCode ?: ""),
                "pack_actual_cost" to (currentPack?.price ?: ""),
                "pack_discounted_cost" to (currentPack?.discountedPrice ?: ""),
                "discounted_pack" to (currentPack?.talkTimeDiscountPercent != null).toString(),
                "pack_checkout_cost" to (currentPack?.discountedPrice ?: ""),
                "wallet_balance" to RuntimeConstants.userWalletBalance
            )
        )
    }
    /**
     * Closing the QR dialog stops the poll and the countdown, drops the code and reports the
     * order as pending, as when the code expires.
     */
    fun dismissQrCodeDialogue() {
        pollJob?.cancel()
        pollJob = null
        // Uses the same timer id that startTimer gets in the QR branch of handleCallback, so this
        // ends that countdown.
        timerRunner.cancelTimer(13)
        trackQrCodeAction("dismiss")
        updateState { AbandonedStateReducer(0)(this) as AbandonedPackUiState }
        // Reported as pending (2) with no amount or order id, the same status that the countdown's
        // end posts.
        postSideEffect(
            PaymentSideEffect.ShowPaymentStatus(
                2, null, 0, state.value.pack?.skuCode.orEmpty(), "abandoned_pack", "", "QR_CODE"
            )
        )
    }

    fun onShareQRClick() {
        trackQrCodeAction("share_qr")
        // The share event is tracked even when there is no bitmap; only the share itself needs
        // one.
        state.value.newAbandonPaymentState.qrCodeBitMap?.let {
            postSideEffect(PaymentSideEffect.NavigateToShare(it))
        }
    }

    /**
     * Track recharge done event.
     */
    fun trackRechargeDone(amountPaid: String) {
        // Callers pass a formatted amount from state, such as "Rs120", so the currency symbol is
        // part of payable_amount and af_revenue.
        analyticManager.trackEvent(
                1,
                "recharge_done",
                mapOf(
                    "payable_amount" to amountPaid,
                    "af_revenue" to amountPaid,
                    "af_currency" to "INR"
                )
            )
    }

    /**
     * resultType follows the callback mapping below: 0 for success, 1 for failure, 2 for pending
     * or user cancel. A null status response does nothing. A failed fetch is logged, resets the
     * button state and shows the status as pending (2) without an order id, as nothing confirmed
     * the result.
     */
    private suspend fun handlePaymentResult(resultType: Int) {
        // The status is fetched once. The result type comes from the caller, not from the fetched
        // status; the response supplies only the order id.
        val result = paymentDelegate.fetchPaymentStatus()
        result.onSuccess { paymentStatusResponse ->
            paymentStatusResponse ?: return@onSuccess
            
            // Track recharge done for successful payment
            var successAmount:String? =null
            // Only success counts as a recharge: successAmount stays null for failure and pending,
            // so ShowPaymentStatus gets no amount then.
            if (resultType == 0) {
                analyticManager.trackEvent(1, "non_special_recharge_successful")
                successAmount = state.value.newAbandonPaymentState.amountAfterExtraTalkTime
                    ?: state.value.newAbandonPaymentState.amountBeforeTax
                trackRechargeDone(successAmount)
            }

            // A balance refresh is requested for every non-null response, whatever the result
            // type.
            globalRecordsManager.fetchUserBalance(true, {})

            // CLICKED is set on both the success and the failure path.
            updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.CLICKED.state)) }
            
            val orderUID = paymentStatusResponse.orderUid.orEmpty()
            val skuCode = state.value.pack?.skuCode.orEmpty()
            val availableApps = state.value.newAbandonPaymentState.availableUpiApps
            // The selected app name is read when the result arrives; if the list was replaced in
            // the meantime, it names the app now at that index, or is null when the index is out
            // of range.
            val selectedUpiApp = availableApps.getOrNull(state.value.newAbandonPaymentState.selectedUpiAppIndex)
            val selectedUpiName = selectedUpiApp?.appName
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    resultType,
                    successAmount,
                    0,
                    skuCode,
                    "abandoned_pack",
                    orderUID,
                    "UPI_APP",
                    upiAppName = selectedUpiName
                )
            )
        }.onFailure {
            Log.e("Abandon pack.", "handlePaymentResult: Error")
            updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.CLICKED.state)) }
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    2,
                    null,
                    0,
                    state.value.pack?.skuCode.orEmpty(),
                    "abandoned_pack",
                    "",
                    "UPI_APP"
                )
            )
        }
    }

    /**
     * Runs inside the collector started in init, one event at a time, so a slow branch such as
     * handlePaymentResult delays the handling of the next event.
     */
    private suspend fun handleCallback(callback: NewPaymentDelegateCallBacks) {
        Log.d("AbandonedPackViewModel", " Abandon payment callbacks ->  $callback")
        when (callback) {
            is NewPaymentDelegateCallBacks.Ready -> {
                // The delegate is reset before the new init data is applied to state.
                paymentDelegate.resetPayment()
                updatePaymentStateFromInitResponse(callback.paymentInitResponse)
            }

            NewPaymentDelegateCallBacks.HideLoader -> {
                updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.CLICKED.state)) }
            }

            is NewPaymentDelegateCallBacks.UpiAppsReceived -> {
                // join waits until the lists from the callback are in state, because updateUpiApps
                // reads them from state.value; without it, the filter could run on the old lists.
                updateState(PaymentUpdate(callback)).join()
                updateUpiApps()
            }
            is NewPaymentDelegateCallBacks.PaymentFailed -> {
                handlePaymentResult(1)
            }

            is NewPaymentDelegateCallBacks.PaymentPending -> {
                handlePaymentResult(2)
            }

            is NewPaymentDelegateCallBacks.PaymentSuccess -> {
                handlePaymentResult(0)
            }

            is NewPaymentDelegateCallBacks.UserCancelled -> {
                handlePaymentResult(2)
            }

            is NewPaymentDelegateCallBacks.QRCodeInfoData -> {
                val qrBitmap = callback.qrBitmap
                // A null bitmap only returns the button to CLICKED; no timer, poll or dialog is
                // started.
                if (qrBitmap != null) {
                    // Track QR code seen
                    val currentPack = state.value.pack
                    analyticManager.trackEvent(
                        eventName = "qr_code_popup_seen",
                        properties = mapOf(
                            "page_source" to state.value.analyticsSource,
                            "sku_code" to (currentPack?.skuCode ?: ""),
                            "pack_actual_cost" to (currentPack?.price ?: ""),
                            "pack_discounted_cost" to (currentPack?.discountedPrice ?: ""),
                            "discounted_pack" to (currentPack?.talkTimeDiscountPercent != null).toString(),
                            "pack_checkout_cost" to (currentPack?.discountedPrice ?: ""),
                            "wallet_balance" to RuntimeConstants.userWalletBalance
                        )
                    )
                    // Start QR timer
                    qrTimerJob?.cancel()
                    // Any collector from an earlier QR code is cancelled first, so only one
                    // listens to the timer.
                    qrTimerJob = launchCallIO {
                        // collectLatest drops the handling of an older event when a newer one
                        // arrives; only QR timer events are acted on, and others are ignored.
                        timerRunner.timerEventFlow.collectLatest { timerData ->
                            when (timerData) {
                                is TimerCallBack.QrCodeTimer.TimeRemaining -> {
                                    // TimerStateMapper turns each TimeRemaining event into the
                                    // value stored as qrTimerRemainingSeconds for the dialog.
                                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(qrTimerRemainingSeconds = TimerStateMapper.mapFromTimerCallBack(timerData))) }
                                }
                                is TimerCallBack.QrCodeTimer.TimeUp -> {
                                    // On expiry, the work here stops the poll and the countdown,
                                    // records a dismiss, sets PAYMENT_FAILED and reports the order
                                    // as pending (2) with no order id. It runs in its own launched
                                    // coroutine, and the toast below is posted right away without
                                    // waiting for it.
                                    launchCallIO {
                                        // Stop polling and timer
                                        pollJob?.cancel()
                                        pollJob = null
                                        timerRunner.cancelTimer(13)
                                        
                                        // Track QR code dismissal
                                        trackQrCodeAction("dismiss")
                                        updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.PAYMENT_FAILED.state)) }
                                        postSideEffect(
                                            PaymentSideEffect.ShowPaymentStatus(
                                                2,
                                                null,
                                                0,
                                                state.value.pack?.skuCode.orEmpty(),
                                                "abandoned_pack",
                                                "",
                                                "QR_CODE"
                                            )
                                        )
                                    }
                                    postSideEffect(PaymentSideEffect.ShowToastSideEffect("QR code expired"))
                                }
                                else -> {}
                            }
                        }
                    }
                
                    // Starts the countdown under the same id that dismissQrCodeDialogue and the
                    // poll cancel; its events reach the collector launched just above.
                    timerRunner.startTimer(13, 300L)
                    
                    // Start polling for payment status
                    pollJob?.cancel()
                    // Replaces any earlier poll. The first status fetch comes after 10 s, then one
                    // about every 10 s while the status is neither COMPLETED nor FAILED, e.g. at
                    // 10 s, 20 s and 30 s. It ends at a final status, or when the dialog is
                    // dismissed, the code expires or a new QR code arrives.
                    pollJob = launchCallIO {
                        suspend fun pollPaymentStatusAndNavigate() {
                            var shouldContinuePolling = true
                            
                            // Wait before first poll
                            delay(10_000L)
                            
                            // isActive and ensureActive refer to the launched coroutine, so a
                            // cancelled pollJob leaves the loop at the next check or delay.
                            while (shouldContinuePolling && isActive) {
                                try {
                                    ensureActive()

                                    // Offline, no fetch is made: the loop waits 10 s and tries
                                    // again, and shouldContinuePolling is left unchanged.
                                    if (genericRepo.isInternetAvailable()) {
                                        val result = paymentDelegate.fetchPaymentStatus()
                                        result.onFailure {
                                            Log.e("AbandonedPackViewModel", "pollPaymentStatusAndNavigate: Error")
                                            // Continue polling on failure
                                            shouldContinuePolling = true
                                        }.onSuccess { paymentStatusResponse ->
                                            if(null == paymentStatusResponse){
                                                // A null response leaves shouldContinuePolling true,
                                                // so the loop waits and fetches again.
                                                return@onSuccess
                                            }
                                            val successAmount = state.value.newAbandonPaymentState.amountAfterExtraTalkTime
                                                ?: state.value.newAbandonPaymentState.amountBeforeTax
                                            val orderUID = paymentStatusResponse.orderUid.orEmpty()
                                            val skuCode = state.value.pack?.skuCode.orEmpty()
                                            
                                            // Check payment status once
                                            when (paymentStatusResponse.status) {
                                                "COMPLETED" -> {
                                                    // The success status (0) below carries the same
                                                    // formatted amount that is sent to
                                                    // trackRechargeDone, e.g. "Rs120" when extra talk
                                                    // time was present.
                                                    shouldContinuePolling = false
                                                    analyticManager.trackEvent(1, "non_special_recharge_successful")
                                                    // Track recharge done for QR payment success
                                                    trackRechargeDone(successAmount)
                                                    updateState { it.copy(newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.IDLE.state)) }
                                                    timerRunner.cancelTimer(13)

                                                    globalRecordsManager.fetchUserBalance(true, {})

                                                    postSideEffect(
                                                        PaymentSideEffect.ShowPaymentStatus(
                                                            0,
                                                            successAmount,
                                                            0,
                                                            skuCode,
                                                            "abandoned_pack",
                                                            orderUID,
                                                            "QR_CODE"
                                                        )
                                                    )
                                                }
                                                "FAILED" -> {
                                                    // FAILED ends the poll and the countdown and reports
                                                    // failure (1) with no amount; the button state is
                                                    // left as it was.
                                                    shouldContinuePolling = false
                                                    timerRunner.cancelTimer(13)
                                                    postSideEffect(
                                                        PaymentSideEffect.ShowPaymentStatus(
                                                            1,
                                                            null,
                                                            0,
                                                            skuCode,
                                                            "abandoned_pack",
                                                            orderUID,
                                                            "QR_CODE"
                                                        )
                                                    )
                                                }
                                                else -> {
                                                    // Any other status (e.g. CREATED, INITIATED, CHARGED) - continue polling
                                                    shouldContinuePolling = true
                                                }
                                            }
                                        }
                                    } else {
                                        // No internet - wait before the next attempt
                                        delay(10_000L)
                                        // continue skips the wait below, because this branch has
                                        // just waited.
                                        continue
                                    }

                                    // Wait before the next poll while the payment is still pending
                                    if (shouldContinuePolling && isActive) {
                                        // Failed fetches also reach this wait, since onFailure
                                        // keeps shouldContinuePolling true.
                                        delay(10_000L)
                                    }
                                } catch (e: CancellationException) {
                                    // Cancellation is rethrown so that cancelling pollJob still
                                    // ends the coroutine; CancellationException is an Exception,
                                    // so the general catch below would otherwise swallow it and
                                    // keep looping.
                                    Log.d("AbandonedPackViewModel", "pollPaymentStatusAndNavigate: Polling cancelled")
                                    throw e
                                } catch (e: Exception) {
                                    // Any other exception is logged, and the loop goes on after a
                                    // 10 s wait.
                                    Log.e("AbandonedPackViewModel", "pollPaymentStatusAndNavigate: Exception")
                                    // Continue polling on exception
                                    if (shouldContinuePolling && isActive) {
                                        delay(10_000L)
                                    }
                                }
                            }
                        }
                        // Runs the loop defined above inside pollJob.
                        pollPaymentStatusAndNavigate()
                    }
                    // After the timer and poll have been started, the dialog is shown with the new
                    // bitmap and the button goes back to IDLE.
                    updateState { 
                        it.copy(
                            newAbandonPaymentState = it.newAbandonPaymentState.copy(qrCodeBitMap = qrBitmap, showQRDialog = true, paymentButtonState = PaymentButtonState.IDLE.state)
                        )
                    }
                } else {
                    updateState {
                        it.copy(
                            newAbandonPaymentState = it.newAbandonPaymentState.copy(paymentButtonState = PaymentButtonState.CLICKED.state)
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Called for the Ready callback. With symbol "Rs", amountBeforeTax "100", amountAfterTax "118"
     * and extraTalkTime "20" give "Rs100", "Rs118" and "Rs120". Without extraTalkTime the third
     * amount is null, and callers fall back to amountBeforeTax.
     */
    private suspend fun updatePaymentStateFromInitResponse(response: PaymentInitResponse) {
        // Currency symbol comes from the currency formatter
        val currencySymbol = currencyFormatter.getSymbol().orEmpty()
        
        val amountBeforeTax = formatAmount(currencySymbol, response.amountBeforeTax.parseDoubleOrZero())
        val amountAfterTax = formatAmount(currencySymbol, response.amountAfterTax.parseDoubleOrZero())
        
        val amountAfterExtraTalkTime = if (response.extraTalkTime != null) {
            val amount = response.extraTalkTime.parseDoubleOrZero() + response.amountBeforeTax.parseDoubleOrZero()
            formatAmount(currencySymbol, amount)
        } else {
            null // Hide this field if no extra talk time
        }

        // join makes sure the new sourceUpiAppsList is in state before updateUpiApps reads it.
        updateState {
            it.copy(
                newAbandonPaymentState = it.newAbandonPaymentState.copy(
                    amountBeforeTax = amountBeforeTax,
                    amountAfterTax = amountAfterTax,
                    amountAfterExtraTalkTime = amountAfterExtraTalkTime,
                    // The server's UPI list and method flags, read by updateUpiApps and the screen.
                    sourceUpiAppsList = response.enabledUpiApps ?: emptyList(),
                    isUpiCollectDisabled = response.isUpiCollectDisabled ?: false,
                    isQREnabled = response.isQrEnabled ?: false,
                    currencySymbol = currencySymbol,
                    paymentButtonState = PaymentButtonState.IDLE.state
                )
            )
        }.join()
        updateUpiApps()
    }

    /**
     * toInt drops the fraction, so 99.9 with "Rs" becomes "Rs99", and no thousands separators are
     * added.
     */
    private fun formatAmount(currencySymbol: String, amount: Double): String = "$currencySymbol${amount.toInt()}"
}
