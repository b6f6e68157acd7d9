package com.fendelor.payment.utils

import android.graphics.Bitmap
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.home.viewmodel.user.PaymentSideEffectHandler
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.payment.utils.policies.WelcomeSourceProviderPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerRunner
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WelcomePackUseCase constructor(
    private val paymentRepository: PaymentRepository,
    private val analyticsService: WelcomePackAnalyticsService,
    private val timerManager: WelcomePackTimerManager,
    private val viewModelScope: CloseableCoroutineScope,
    private val onSideEffect: PaymentSideEffectHandler,
    private val paymentRuntimeState: PaymentRuntimeState,
    private val sourceProviderPolicy: WelcomeSourceProviderPolicy,
    private val currencyFormatter: CurrencyFormatter,
    private val flowStrategy: InternationalWelcomePackFlowStrategy,
    private val iNewPaymentDelegate: INewPaymentDelegate,
    private val upiPolicy: UpiListPolicy,
    private val timerRunner: TimerRunner,
    private val genericUseCase: GenericUseCase,
    private val globalRecordsManager: GlobalRecordsManager,
) {
    private var paymentJob: Job? = null
    private var statusJob: Job? = null
    private var qrJob: Job? = null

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
        val couponComponents: CouponComponents? = null,
        val saleDiscountAmount: String = "",

        val paymentButtonState: Int = 1,
        val paymentStatus: Int = 5,
        val currencySymbol: String = "",
        val qrTimerExpired: Boolean = false,
    ) {
        /**
         * Builds one entry per available app, in the same order. The display label comes from the
         * first source app whose appPackageId matches the package name, and falls back to the
         * app's own name.
         */
        fun toUpiApps(): ArrayList<com.fendelor.data.data.payment.PaymentMethodType.UpiApp> {
            val result = ArrayList<com.fendelor.data.data.payment.PaymentMethodType.UpiApp>(availableUpiApps.size)
            for (it in availableUpiApps) {
                result.add(
                    com.fendelor.data.data.payment.PaymentMethodType.UpiApp(it.appName, it.packageName, it.selected, it.lowSuccess, sourceUpiAppsList.find { originalApp -> originalApp.appPackageId == it.packageName }?.appName ?: it.appName, getAppIconResId(it.packageName))
                )
            }
            return result
        }
    }

    private val _welcomePackState = MutableStateFlow<WelcomePackDto?>(null)

    /**
     * The welcome pack data with timer information
     */
    val welcomePackFlow = _welcomePackState.asStateFlow()

    private val _transactionState = MutableStateFlow<ValidateTransactionResponse?>(value = null)

    /**
     * THE TRANSACTION DATA FOR THE WELCOME PACK
     */
    val transactionFlow = _transactionState.asStateFlow()

    private val _paymentState = MutableStateFlow(WelcomePackPaymentState())

    /**
     * THE PAYMENT DATA FOR THE WELCOME PACK WITH RECHARGE AMOUNT, TAX COMPONENTS,
     * COUPON COMPONENTS, USER PREF SOURCE APPS AND JUSPAY UPI APPS
     */
    val paymentStateFlow = _paymentState

    private val _loadingState = MutableStateFlow(false)

    /**
     * THE LOADING STATE FOR THE WELCOME PACK
     */
    val loadingFlow = _loadingState.asStateFlow()


    /**
     * Start the payment timer
     */
    fun startTimerIfNeeded(welcomePack: WelcomePackDto) {
        // A zero or negative remaining time starts no timer, so the pack is never auto-expired.
        if (welcomePack.timeRemaining > 0) {
            Log.info(
                TAG, "startTimerIfNeeded: starting timer with ${welcomePack.timeRemaining}ms"
            )

            viewModelScope.launch {
                // Each tick takes 1000 ms off the stored pack and ignores the tick text. Once the
                // pack state is null, ticks leave it null.
                timerManager.startTimer(
                    timeRemaining = welcomePack.timeRemaining,
                    onTick = { timerText ->
                        _welcomePackState.value =
                            _welcomePackState.value?.copy(timeRemaining = (_welcomePackState.value?.timeRemaining
                                ?: 0) - 1000)
                    },
                    onExpire = {
                        Log.info(TAG, "Payment timer expired - dismissing welcome pack")
                        _welcomePackState.value = null
                        onSideEffect.invoke(BaseSideEffect.NavigateBack)
                    },
                )
            }
        }
    }

    /**
     * Reset all states and stop timer
     */
    fun reset() {
        // Stops the timer before clearing the pack, then cancels the payment, status and QR jobs
        // and drops their references.
        timerManager.stopTimer()
        _welcomePackState.value = null
        _transactionState.value = null
        _paymentState.value = WelcomePackPaymentState()
        _loadingState.value = false
        paymentJob?.cancel()
        paymentJob = null
        statusJob?.cancel()
        statusJob = null
        qrJob?.cancel()
        qrJob = null
    }

    fun dismiss(source: String) {
        // Does nothing when no pack is loaded: no analytics, no reset and no navigation.
        _welcomePackState.value?.let { welcomePack ->
            analyticsService.trackOfferBottomSheetAction(source, welcomePack)
            reset()
            onSideEffect.invoke(BaseSideEffect.NavigateBack)
        }
    }


    fun interceptPaymentSideEffect(effect: PaymentSideEffect) {
        if (effect is PaymentSideEffect.ShowPaymentStatus) {
            Log.info(
                tag = TAG,
                message = "interceptPaymentSideEffect: ShowPaymentStatus $effect",
            )
            // Only failure runs the strategy. It is launched before reset() and runs in its own
            // coroutine.
            if (effect.paymentStatus == PAYMENT_FAILURE) {
                viewModelScope.launch {
                    flowStrategy.runInterceptedPaymentSideEffect()
                }
            }
            // Reset happens before forwarding, so handlers of the effect see cleared state.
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
            // Any other effect is forwarded unchanged and leaves state intact.
            onSideEffect.invoke(effect)
        }
    }

    fun updateState(update: WelcomePackPaymentState.() -> WelcomePackPaymentState) {
        _paymentState.value = _paymentState.value.update()
        // Auto-dismiss welcome pack when payment starts
        if (_welcomePackState.value != null && _paymentState.value.paymentStatus != 5) {
            when (_paymentState.value.paymentStatus) {
                6 -> {
                    Log.info(TAG, "Payment initiation confirmed, dismissing welcome pack")
                    Log.info(
                        TAG,
                        "Auto-dismissing welcome pack based on payment state change"
                    )
                    timerManager.stopTimer()
                    _loadingState.value = false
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

        // The caller's paymentStatus decides success or failure. The fetched response only
        // supplies the order id.
        iNewPaymentDelegate.fetchPaymentStatus()
            .onSuccess { status ->

                status?.let { response ->
                    val data = _welcomePackState.value ?: return@let
                    // Stays null unless the payment succeeded.
                    var paymentAmountToPass: String? = null
                    if (paymentStatus == PAYMENT_SUCCESS) {
                        analyticsService.analyticManager.trackEvent(
                            1, "special_recharge_successful"
                        )
                        // Prefers the amount after extra talk time and falls back to the pre-tax
                        // amount.
                        paymentAmountToPass =
                            _paymentState.value.amountAfterExtraTalkTime ?: _paymentState.value.amountBeforeTax
                        analyticsService.trackRechargeDone(paymentAmountToPass)
                    }
                    var upiApp : String?=null
                    // The default index of -1 means no app was selected, so upiApp stays null.
                    if (_paymentState.value.selectedUpiAppIndex >= 0) {
                        upiApp="upi_app"
                    }
                    // Setting status 6 stops the timer and navigates back. The intercept below
                    // then resets all state.
                    updateState { copy(paymentStatus = 6) }
                    interceptPaymentSideEffect(
                        PaymentSideEffect.ShowPaymentStatus(
                            paymentStatus = paymentStatus,
                            paymentAmount = paymentAmountToPass,
                            planPrice = 0,
                            skuCode = data.rechargePack.skuCode,
                            source = sourceProviderPolicy.provideSource(),
                            transactionId = response.orderUid ?: "",
                            upiApp=upiApp,
                            selectedUpi = _paymentState.value.availableUpiApps.getOrNull(_paymentState.value.selectedUpiAppIndex)?.appName,
                        )
                    )
                }
            }.onFailure {
                Log.error(TAG, "handlePaymentResult: Error")
                // The status is reported as failure whatever paymentStatus was passed, with no
                // amount and an empty transaction id.
                val data = _welcomePackState.value ?: return@onFailure
                updateState { copy(paymentStatus = 6) }
                interceptPaymentSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PAYMENT_FAILURE,
                        planPrice = 0,
                        skuCode = data.rechargePack.skuCode,
                        paymentAmount = null,
                        source = sourceProviderPolicy.provideSource(),
                        transactionId = ""
                    )
                )
            }
    }

    companion object {
        private const val TAG = "WelcomePackUseCase"
        private const val PAYMENT_SUCCESS = 0
        private const val PAYMENT_FAILURE = 2
    }
}
