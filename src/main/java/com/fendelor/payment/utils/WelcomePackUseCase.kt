/*
 * Holds the state for a welcome-pack payment offer and coordinates its lifecycle in the supplied
 * coroutine scope. It loads the pack, runs its timer, and exposes the pack, the host transaction,
 * the payment details and a loading flag as StateFlows. Payment progress is written through
 * updateState: once the status becomes STATUS_INITIATION_CONFIRMED, the timer stops and the screen
 * navigates back. handlePaymentResult then sends a ShowPaymentStatus effect through
 * interceptPaymentSideEffect, which resets every flow and job. Timer start, pack fetch and UPI
 * sorting are handed to helpers that receive this instance and read its internal fields; side
 * effects reach the caller only through onSideEffect.
 */
package com.fendelor.payment.utils

import android.graphics.Bitmap
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.payment.utils.policies.WelcomeSourceProviderPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerRunner
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Most dependencies are internal so that helpers taking this instance can reach them, while
 * flowStrategy and paymentDelegateProvider stay private to this class.
 */
class WelcomePackUseCase constructor(
    internal val paymentRepository: PaymentRepository,
    internal val analyticsService: WelcomePackAnalyticsService,
    internal val timerManager: WelcomePackTimerManager,
    internal val viewModelScope: CoroutineScope,
    internal val onSideEffect: (BaseSideEffect) -> Unit,
    internal val paymentRuntimeState: PaymentRuntimeState,
    internal val sourceProviderPolicy: WelcomeSourceProviderPolicy,
    internal val currencyFormatter: CurrencyFormatter,
    private val flowStrategy: WelcomePackFlowStrategy,
    private val paymentDelegateProvider: () -> INewPaymentDelegate,
    internal val upiPolicy: UpiListPolicy,
    internal val timerRunner: TimerRunner,
    internal val genericUseCase: GenericUseCase,
    internal val globalRecordsManager: GlobalRecordsManager,
) {
    /**
     * Handles to running payment, status and QR coroutines. This class never launches them; reset
     * cancels all three and sets each back to null.
     */
    internal var paymentJob: Job? = null
    internal var statusJob: Job? = null
    internal var qrJob: Job? = null

    /**
     * Resolved on first use, so the use case can be built before the delegate is wired.
     */
    internal val newPaymentDelegate: INewPaymentDelegate by lazy { paymentDelegateProvider() }
    /**
     * Returns viewModelScope itself, so anything launched through it is cancelled together with
     * that scope.
     */
    internal val coroutineScope: CoroutineScope get() = viewModelScope

    /**
     * Immutable snapshot of the payment screen, replaced as a whole by updateState or reset.
     * selectedUpiAppIndex of -1 means no app is chosen. paymentStatus and paymentButtonState hold
     * raw ints that start at 5 and 1.
     */
    data class WelcomePackPaymentState(

        val amountBeforeTax: String = "",
        val amountAfterTax: String = "",
        val gstAmount: String = "",
        val discountAmount: String = "",
        val extraTalkTime: String = "",
        val amountAfterExtraTalkTime: String? = null,

        val sourceUpiAppsList: List<SourceUpiApp> = emptyList(),
        val jusPayUPIAppsList: List<PaymentMethodType.UpiApp> = emptyList(),
        val availableUpiApps: List<PaymentMethodType.UpiApp> = emptyList(),
        val selectedUpiAppIndex: Int = -1,
        val selectedUpiApp: PaymentMethodType.UpiApp? = null,
        val jusPayClientToken: String = "",
        val isUpiCollectDisabled: Boolean = false,
        val isUpiEnabled: Boolean = true,
        val isQREnabled: Boolean = false,

        val qrCodeBitMap: Bitmap? = null,
        val showQRDialog: Boolean = false,
        val qrTimerRemainingSeconds: String = "0:0",
        val qrButtonState: Boolean = false,

        val taxComponents: List<Any> = emptyList(),
        val isLoading: Boolean = false,
        val hasError: Boolean = false,
        val couponComponents: CouponComponents? = null,
        val saleDiscountAmount: String = "",

        val paymentButtonState: Int = 1,
        val paymentStatus: Int = 5,
        val currencySymbol: String = "",
        val qrTimerExpired: Boolean = false,
    ) {
        /**
         * Maps availableUpiApps, in order, to the data-layer UpiApp type. The display name comes
         * from the first sourceUpiAppsList entry whose appPackageId equals the package name,
         * otherwise from the app itself. For example, app "X" with package p and a source entry
         * (p, "Y") yields display name "Y". The icon is resolved from the package name.
         */
        fun toUpiApps(): ArrayList<com.fendelor.data.data.payment.PaymentMethodType.UpiApp> {
            // Presized to the input size, since exactly one entry is added per available app.
            val result = ArrayList<com.fendelor.data.data.payment.PaymentMethodType.UpiApp>(availableUpiApps.size)
            for (it in availableUpiApps) {
                result.add(
                    com.fendelor.data.data.payment.PaymentMethodType.UpiApp(it.appName, it.packageName, it.selected, it.lowSuccess, sourceUpiAppsList.find { originalApp -> originalApp.appPackageId == it.packageName }?.appName ?: it.appName, it.packageName.getAppIconResId())
                )
            }
            return result
        }
    }

    /**
     * Null means no pack is loaded. In that case dismiss and handlePaymentResult do nothing, and
     * updateState skips its auto-dismiss.
     */
    internal val welcomePackState = MutableStateFlow<WelcomePackDto?>(null)

    /**
     * The welcome pack data with timer information
     */
    val welcomePackFlow = welcomePackState.asStateFlow()

    internal val transactionState = MutableStateFlow<HostDataForLowBalance?>(value = null)

    /**
     * THE TRANSACTION DATA FOR THE WELCOME PACK
     */
    val transactionFlow = transactionState.asStateFlow()

    /**
     * Writable only through updateState or reset inside this class, which replace the whole value
     * each time.
     */
    internal val paymentState = MutableStateFlow(WelcomePackPaymentState())

    /**
     * THE PAYMENT DATA FOR THE WELCOME PACK WITH RECHARGE AMOUNT, TAX COMPONENTS,
     * COUPON COMPONENTS, USER PREF SOURCE APPS AND JUSPAY UPI APPS
     */
    val paymentStateFlow = paymentState

    internal val loadingState = MutableStateFlow(false)

    /**
     * THE LOADING STATE FOR THE WELCOME PACK
     */
    val loadingFlow = loadingState.asStateFlow()


    /**
     * Start the payment timer
     */
    fun startTimerIfNeeded(welcomePack: WelcomePackDto) {
        // A timeRemaining of zero or less leaves the timer unstarted. The helper runs in a new
        // coroutine, so this method returns at once.
        if (welcomePack.timeRemaining > 0) {
            Log.info(
                TAG, "startTimerIfNeeded: starting timer with ${welcomePack.timeRemaining}ms"
            )

            viewModelScope.launch {
                StartTimerIfNeeded(this@WelcomePackUseCase, welcomePack)()
            }
        }
    }

    /**
     * Reset all states and stop timer
     */
    fun reset() {
        // Stops the timer, clears every flow back to its initial value, then cancels and forgets
        // each job so a later flow starts clean.
        timerManager.stopTimer()
        welcomePackState.value = null
        transactionState.value = null
        paymentState.value = WelcomePackPaymentState()
        loadingState.value = false
        paymentJob?.cancel()
        paymentJob = null
        statusJob?.cancel()
        statusJob = null
        qrJob?.cancel()
        qrJob = null
    }

    fun dismiss(source: String) {
        // Without a loaded pack nothing happens, so no analytics event is sent and there is no
        // navigation.
        welcomePackState.value?.let { welcomePack ->
            analyticsService.trackOfferBottomSheetAction(source, welcomePack)
            reset()
            onSideEffect.invoke(BaseSideEffect.NavigateBack)
        }
    }


    /**
     * For ShowPaymentStatus, a failure status also launches the flow strategy in a new coroutine.
     * Every status then resets state and forwards the effect. User aborts reset and forward; all
     * other effects are forwarded untouched.
     */
    fun interceptPaymentSideEffect(effect: PaymentSideEffect) {
        if (effect is PaymentSideEffect.ShowPaymentStatus) {
            Log.info(
                tag = TAG,
                message = "interceptPaymentSideEffect: ShowPaymentStatus $effect",
            )
            if (effect.paymentStatus == PAYMENT_FAILURE) {
                viewModelScope.launch {
                    flowStrategy.runInterceptedPaymentSideEffect(this@WelcomePackUseCase)
                }
            }
            reset()
            onSideEffect.invoke(effect)
        } else if (effect is PaymentSideEffect.ShowUserAbortedPayment) {
            Log.info(
                tag = TAG,
                message = "interceptPaymentSideEffect: ShowUserAbortedPayment $effect",
            )
            reset()
            onSideEffect.invoke(effect)
        } else {
            onSideEffect.invoke(effect)
        }
    }

    /**
     * Applies the copy-transform to the current snapshot. The only status that triggers extra work
     * is STATUS_INITIATION_CONFIRMED while a pack is loaded: it stops the timer, clears loading
     * and emits NavigateBack. It does not reset state; that happens later in
     * interceptPaymentSideEffect.
     */
    fun updateState(update: WelcomePackPaymentState.() -> WelcomePackPaymentState) {
        paymentState.value = paymentState.value.update()
        // Auto-dismiss welcome pack when payment starts
        if (welcomePackState.value != null && paymentState.value.paymentStatus != PaymentStatus.STATUS_NOT_INITIALIZED) {
            when (paymentState.value.paymentStatus) {
                PaymentStatus.STATUS_INITIATION_CONFIRMED -> {
                    Log.info(TAG, "Payment initiation confirmed, dismissing welcome pack")
                    Log.info(
                        TAG,
                        "Auto-dismissing welcome pack based on payment state change"
                    )
                    timerManager.stopTimer()
                    loadingState.value = false
                    onSideEffect.invoke(BaseSideEffect.NavigateBack)
                }
            }
        }

    }

    /**
     * Handle the result of a payment after submission of welcome pack payment.
     *
     * @param paymentStatus The payment status
     */
    suspend fun handlePaymentResult(
        paymentStatus: Int,
    ) {
        Log.info(TAG, "handlePaymentResult called and inside came")

        // A successful result with a null response, or any result while no pack is loaded,
        // produces no effect at all.
        newPaymentDelegate.fetchPaymentStatus()
            .onSuccess { status ->

                status?.let { response ->
                    val data = welcomePackState.value ?: return@let
                    var paymentAmountToPass: String? = null
                    if (paymentStatus == PAYMENT_SUCCESS) {
                        analyticsService.analyticManager.trackEvent(
                            1, "special_recharge_successful"
                        )
                        // Reports the extra-talk-time amount when present, otherwise the pre-tax
                        // amount. For example, null and "199" give "199". For non-success statuses
                        // the amount stays null.
                        paymentAmountToPass =
                            paymentState.value.amountAfterExtraTalkTime ?: paymentState.value.amountBeforeTax
                        analyticsService.trackRechargeDone(paymentAmountToPass)
                    }
                    // optionType is "upi_app" only when an index is selected. upiAppName uses
                    // getOrNull, so -1 or an out-of-range index gives null.
                    var upiApp : String?=null
                    if (paymentState.value.selectedUpiAppIndex >= 0) {
                        upiApp="upi_app"
                    }
                    // Setting STATUS_INITIATION_CONFIRMED stops the timer and navigates back. The intercept below
                    // then resets all state.
                    updateState { copy(paymentStatus = PaymentStatus.STATUS_INITIATION_CONFIRMED) }
                    // The effect's arguments are read before this call resets state, so they still
                    // reflect the selected app. The caller sees NavigateBack first, then
                    // ShowPaymentStatus.
                    interceptPaymentSideEffect(
                        PaymentSideEffect.ShowPaymentStatus(
                            paymentStatus = paymentStatus,
                            amount = paymentAmountToPass,
                            callState = 0,
                            skuCode = data.rechargePack.skuCode,
                            source = sourceProviderPolicy.provideSource(),
                            orderId = response.orderUid ?: "",
                            optionType = upiApp,
                            upiAppName = paymentState.value.availableUpiApps.getOrNull(paymentState.value.selectedUpiAppIndex)?.appName,
                        )
                    )
                }
            }.onFailure {
                // Whatever paymentStatus was passed in, a failed status fetch is reported as
                // PAYMENT_FAILURE with no amount and an empty order id. That failure status also
                // triggers the flow strategy inside interceptPaymentSideEffect.
                Log.error(TAG, "handlePaymentResult: Error")
                val data = welcomePackState.value ?: return@onFailure
                updateState { copy(paymentStatus = PaymentStatus.STATUS_INITIATION_CONFIRMED) }
                interceptPaymentSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PAYMENT_FAILURE,
                        callState = 0,
                        skuCode = data.rechargePack.skuCode,
                        amount = null,
                        source = sourceProviderPolicy.provideSource(),
                        orderId = ""
                    )
                )
            }
    }

    /**
     * Fetches the pack in [viewModelScope]; [onSuccess] gets the pack and the host it was fetched
     * for, [onError] runs when there is none or the request fails.
     */
    fun fetchWelcomePack(
        hostData: HostDataForLowBalance,
        onSuccess: WelcomePackSuccessCallback,
        onError: WelcomePackErrorCallback,
    ) {
        // Returns immediately. The inner call resolves to the helper that takes this instance
        // first, and onSuccess is wrapped to add the hostData it was fetched for.
        viewModelScope.launch {
            fetchWelcomePack(this@WelcomePackUseCase, hostData, { onSuccess(it, hostData) }, onError)
        }
    }

    /**
     * Builds a fresh helper on each call and runs it against this instance's state.
     */
    internal suspend fun sortAndFilterUpiApps() = SortAndFilterUpiApps(this)()

    /**
     * PAYMENT_SUCCESS and PAYMENT_FAILURE are compared with caller-supplied status ints. Any other
     * value, such as 1, triggers neither the success analytics nor the failure strategy.
     */
    companion object {
        private const val TAG = "WelcomePackUseCase"
        private const val PAYMENT_SUCCESS = 0
        private const val PAYMENT_FAILURE = 2
    }
}
