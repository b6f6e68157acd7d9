/*
 * Runs the full-screen welcome pack purchase by asking a payment delegate to start a payment,
 * collecting its event stream and turning each event into a state reducer update or a payment
 * status side effect. Once both UPI app lists are in state, they are filtered and cut to three
 * suggested apps. A QR code starts timer 13 for 300 seconds and a poller that checks payment
 * status every 10 seconds until the payment completes or fails. The three job fields, timer id 13
 * and the shared state tie these paths together. onCleared cancels all of them.
 */
package com.fendelor.home.viewmodel.user

import android.graphics.Bitmap
import androidx.annotation.MainThread
import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.utils.getAppIconResId
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.parseDoubleOrZero
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.galdafen.model.PaymentMethodType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Constructor dependencies come from Hilt, but the payment delegate comes from Koin through
 * KoinComponent. Delegating UserHomeScreenEvent to userHomeScreenEvent is what lets analytics
 * calls such as qrCodePopupSeen and rechargeDone be made directly on this class.
 */
@HiltViewModel
class FullScreenWelcomePackViewModel @Inject constructor(
    internal val genericRepo: GenericRepo,
    private val userHomeScreenEvent: UserHomeScreenEvent,
    private val userExperimentUseCase: UserExperimentUseCase,
    private val currencyFormatter: CurrencyFormatter,
    private val upiPolicy: UpiListPolicy,
    private val globalRecordsManager: GlobalRecordsManager,
    private val timerRunner: TimerRunner,
) : BaseViewModel<FullScreenWelcomePackViewModel.State , BaseSideEffect>(), UserHomeScreenEvent by userHomeScreenEvent, KoinComponent {

    /**
     * Each job field is cancelled before it is reassigned, so at most one event collector, QR
     * timer collector and status poller launched here is running at a time.
     */
    private var observeCallbacksJob: Job? = null
    private var qrTimerJob: Job? = null
    private var pollJob: Job? = null

    /**
     * Resolved lazily, so Koin builds the delegate on the first read of paymentDelegate, which is
     * the collector started in init.
     */
    private val newPaymentDelegate: Lazy<INewPaymentDelegate> = inject()

    internal val paymentDelegate: INewPaymentDelegate
        get() = newPaymentDelegate.value

    /**
     * observeCallbacksJob is still null at this point, so the cancel does nothing on first
     * construction.
     */
    init {
        observeCallbacksJob?.cancel()
        observeCallbacksJob = launchCallIO {
            observeNewPaymentCallBacks()
        }
    }

    /**
     * Maps delegate events to a payment outcome code: success becomes 0, failure becomes 1, and
     * both pending and user cancel become 2 (shown as pending). Events not listed fall through to
     * the empty else branch and change nothing.
     */
    private suspend fun observeNewPaymentCallBacks(){
        paymentDelegate.getPaymentEvents().collect { events ->
            Log.d("FullScreenWelcomePackViewModel"," Paymentcall back $events")
            when (events) {
                is NewPaymentDelegateCallBacks.PaymentPending -> handlePaymentResult(2)
                is NewPaymentDelegateCallBacks.UserCancelled -> handlePaymentResult(2)

                is NewPaymentDelegateCallBacks.PaymentFailed -> handlePaymentResult(1)
                is NewPaymentDelegateCallBacks.PaymentError -> {
                    // An internet error gets its own reducer so the screen can show a connectivity
                    // message instead of the generic payment error.
                    if (events.errorMessageType is ErrorMessageType.InternetError) {
                        updateState(PaymentStateReducer.PaymentInternetError)
                    } else {
                        updateState(PaymentStateReducer.PaymentError)
                    }
                }
                is NewPaymentDelegateCallBacks.PaymentSuccess -> handlePaymentResult(0)
                is NewPaymentDelegateCallBacks.HideLoader -> updateState(PaymentStateReducer.HideLoader)
                is NewPaymentDelegateCallBacks.Ready -> {
                    // The delegate is reset before the init response is applied, and only then are
                    // the amounts and app lists written into state.
                    paymentDelegate.resetPayment()
                    updatePaymentStateFromInitResponse(events.paymentInitResponse)
                }
                is NewPaymentDelegateCallBacks.QRCodeInfoData -> {
                    // A QR event without a bitmap shows the empty QR state and starts neither the
                    // timer nor the poller.
                    val bitmap = events.qrBitmap
                    if (bitmap != null) {
                        // Track QR code popup seen
                        qrCodePopupSeen(
                            state.value.rechargePack?.skuCode ?: "",
                            state.value.newPaymentState.amountBeforeTax,
                            state.value.newPaymentState.amountAfterTax,
                            state.value.newPaymentState.amountAfterTax,
                            state.value.analyticsSource
                        )
                        // QR code timer (id 13) runs for 300 seconds
                        qrTimerJob?.cancel()
                        // The previous timer collector and poller are cancelled first, so a
                        // repeated QR event leaves just one of each running against timer 13.
                        qrTimerJob = launchCallIO { observeQrTimer() }
                        timerRunner.startTimer(13, 300L)
                        pollJob?.cancel()
                        pollJob = launchCallIO { pollPaymentStatusAndNavigate() }
                        updateState(PaymentStateReducer.ShowQRCode(bitmap))
                    } else {
                        updateState(PaymentStateReducer.ShowQRCodeEmpty)
                    }
                }

                is NewPaymentDelegateCallBacks.UpiAppsReceived -> {
                    // join waits until the app list is in state, so showSuggestedPacks reads the
                    // new list rather than the old one.
                    updateState(PaymentStateReducer.UpdateAppList(events)).join()
                    showSuggestedPacks()
                }
                else -> {}
            }
        }
    }

    data class State(
        val loadingState : Int ,
        val rechargePack: RechargePack? ,
        val analyticsSource : String,
        val welcomePackImage : String ,
        val newPaymentState : NewFullScreenPaymentState,
        val skipVariant : Int
    )
    /**
     * selectedUpiAppIndex starts at -1. handlePaymentResult reads it with getOrNull, so -1 or any
     * index past the end gives a null upiAppName instead of throwing.
     */
    data class NewFullScreenPaymentState(
        val loaderState: Int ,
        val amountBeforeTax: String,
        val amountAfterTax: String,
        val amountAfterExtraTalkTime: String?,

        val sourceUpiAppsList: List<SourceUpiApp>,
        val jusPayUPIAppsList: List<PaymentMethodType.UpiApp>,
        val availableUpiApps: List<PaymentMethodType.UpiApp>,
        val selectedUpiAppIndex: Int, // Track which UPI app is selected (-1 for none)

        val isUpiCollectDisabled: Boolean,
        val isQREnabled: Boolean,
        val qrButtonState: Boolean,
        val currencySymbol: String,
        val qrCodeBitMap: Bitmap?,
        val showQRDialog: Boolean,
        val qrTimerRemainingSeconds: String,
        val paymentButtonState: Int
        ){
        /**
         * Converts each available app into the data-layer UpiApp type. The display name comes from
         * the source app whose package id matches, falling back to the app's own name. For
         * example, package "x.pay" with a source entry named "X Pay" shows as "X Pay", and with no
         * matching source entry it keeps its own appName. The icon comes from the package name.
         */
        fun buildUpiAppList(): ArrayList<com.fendelor.data.data.payment.PaymentMethodType.UpiApp> {
            return ArrayList(
                availableUpiApps.map {
                    val appName = sourceUpiAppsList.find { app ->
                        app.appPackageId == it.packageName
                    }?.appName ?: it.appName
                    com.fendelor.data.data.payment.PaymentMethodType.UpiApp(
                        it.appName,
                        it.packageName,
                        it.selected,
                        it.lowSuccess,
                        appName,
                        it.packageName.getAppIconResId()
                    )
                }
            )
        }
    }
    /**
     * The starting state has no pack, empty amounts, no selected app (-1), the QR dialog hidden
     * with the timer text "0:0", and paymentButtonState 1.
     */
    override fun createInitialState(): State {
        return State(
            loadingState = 0,
            rechargePack = null,
            analyticsSource = "",
            welcomePackImage = "",
            newPaymentState = NewFullScreenPaymentState(
                loaderState = 0,
                amountBeforeTax = "",
                amountAfterTax = "",
                sourceUpiAppsList = emptyList(),
                jusPayUPIAppsList = emptyList(),
                availableUpiApps = emptyList(),
                selectedUpiAppIndex = -1,
                isUpiCollectDisabled = false,
                isQREnabled = false,
                qrButtonState = false,
                currencySymbol = "",
                amountAfterExtraTalkTime = null,
                qrCodeBitMap = null,
                showQRDialog = false,
                qrTimerRemainingSeconds = "0:0",
                paymentButtonState = 1
            ),
            skipVariant = 0
        )
    }
    /**
     * Each amount is the currency symbol, or an empty string when getSymbol returns null, followed
     * by the Double from parseDoubleOrZero. With symbol "₹", amountBeforeTax "49" and
     * extraTalkTime "10", this gives "₹49.0" and "₹59.0". A null extraTalkTime leaves
     * amountAfterExtraTalkTime null.
     */
    private suspend fun updatePaymentStateFromInitResponse(paymentInitResponse: PaymentInitResponse) {
        val currencySymbol = currencyFormatter.getSymbol() ?: ""
        val amountBeforeTax = "$currencySymbol${paymentInitResponse.amountBeforeTax.parseDoubleOrZero()}"
        val amountAfterTax = "$currencySymbol${paymentInitResponse.amountAfterTax.parseDoubleOrZero()}"
        val amountAfterExtraTalkTime = paymentInitResponse.extraTalkTime?.let { etTime ->
            "$currencySymbol${(paymentInitResponse.amountBeforeTax.parseDoubleOrZero() + etTime.parseDoubleOrZero() )}"
        }
        // join makes sure the UPI lists from the init response are in state before the
        // suggested-pack filter reads them.
        updateState(PaymentStateReducer.UpdateFromInitResponse(
            amountBeforeTax = amountBeforeTax,
            amountAfterTax = amountAfterTax,
            amountAfterExtraTalkTime = amountAfterExtraTalkTime,
            paymentInitResponse = paymentInitResponse,
            currencySymbol = currencySymbol
        )).join()
        // Also called after UpiAppsReceived, so suggestions are built once both lists exist,
        // whichever event arrives second.
        showSuggestedPacks()    }

    /**
     * Returns as soon as the delegate has been asked to initialise. The outcome arrives later
     * through the event stream collected in observeNewPaymentCallBacks.
     */
    fun startPayment(rechargePack: RechargePack, analyticsSource: String) {
        updateState(PaymentStateReducer.PaymentInit)
        paymentDelegate.initialisePayment(
            InitialisePayment(
                rechargePack.skuCode,
                analyticsSource,
                null,
                false,
                null
            )
        )
    }

    @MainThread
    suspend fun saveStates(recentlyRecharged: RechargePack, s: String, bannerId: String) {
        // Payment initialisation is requested before the pack, source and experiment variant are
        // written into state. Until ExperimentAndPackSet is applied, anything reading rechargePack
        // gets null and so an empty sku code.
        startPayment(recentlyRecharged , s)
        // The experiment key decides skipVariant, which is stored in state along with the pack and
        // the banner id.
        val skipVariant = userExperimentUseCase.getUserExperiement("full_screen_welcome_txt")
        updateState(PaymentStateReducer.ExperimentAndPackSet(recentlyRecharged,s , bannerId , skipVariant))
        welcomeRechargeBottomsheetSeen(recentlyRecharged.skuCode ,s, RuntimeConstants.userWalletBalance)
    }

    // status: 0 success, 1 failed, 2 pending
    private suspend fun handlePaymentResult(status: Int){
        // The outcome comes from the event's status. The fetched result only supplies the order
        // id. Null data does nothing. A failed fetch still shows the status, with an empty order
        // id, and an unconfirmed success shows as pending.
        val statusType = paymentDelegate.fetchPaymentStatus()

        statusType
            .onSuccess { data ->
                if (data == null) return@onSuccess
                // Only status 0 gets an amount text. It prefers the amount including extra talk
                // time and falls back to the pre-tax amount, e.g. "₹59.0" over "₹49.0".
                var rechargeDoneTxt: String? = null
                if (status == 0) {
                    specialRechargeSuccessful()
                    rechargeDone(state.value.newPaymentState.amountAfterExtraTalkTime ?:
                            state.value.newPaymentState.amountBeforeTax)
                    rechargeDoneTxt  = state.value.newPaymentState.amountAfterExtraTalkTime ?:
                                state.value.newPaymentState.amountBeforeTax
                }
                // The wallet balance is force-refreshed before the status is shown, so a
                // successful recharge is reflected in the balance.
                globalRecordsManager.fetchUserBalance(forceRefresh = true)
                updateState(PaymentStateReducer.PaymentStatusShowing)
                // A missing orderUid becomes an empty order id, the same value the failure branch
                // sends.
                val orderId = data.orderUid ?: ""
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        status,
                        rechargeDoneTxt,
                        0,
                        state.value.rechargePack?.skuCode?:"",
                        source = state.value.analyticsSource ,
                        orderId = orderId,
                        optionType = "UPI_APP",
                        upiAppName = state.value.newPaymentState.availableUpiApps.getOrNull(state.value.newPaymentState.selectedUpiAppIndex)?.appName,
                    )
                )
            }
            .onFailure {
                // On a failed fetch, status 0 is downgraded to 2 because the success could not be
                // confirmed, while 1 and 2 pass through unchanged.
                Log.e("FullScreenWelcomePackViewModel", "handlePaymentResult: Error")
                globalRecordsManager.fetchUserBalance(forceRefresh = true)
                updateState(PaymentStateReducer.PaymentStatusShowing)
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        if (status == 0) 2 else status,
                        null,
                        0,
                        state.value.rechargePack?.skuCode?:"",
                        source = state.value.analyticsSource ,
                        orderId = "",
                        optionType = "UPI_APP",
                        upiAppName = state.value.newPaymentState.availableUpiApps.getOrNull(state.value.newPaymentState.selectedUpiAppIndex)?.appName,
                    )
                )
            }

    }

    /**
     * Nothing happens until both the source app list and the payment provider app list are
     * non-empty. After that, the policy filters and sorts them and at most three apps are kept;
     * five matching apps leave the first three in policy order.
     */
    fun showSuggestedPacks(){
        if (state.value.newPaymentState.sourceUpiAppsList.isEmpty() ||
            state.value.newPaymentState.jusPayUPIAppsList.isEmpty()){
                return
        }else{
            val filteredList = upiPolicy.filterAndSort(state.value.newPaymentState.sourceUpiAppsList, state.value.newPaymentState.jusPayUPIAppsList).take(3)

            updateState(PaymentStateReducer.UpdateAppListWithPaymentMethods(filteredList , 0))
        }
    }


    /**
     * Runs in its own launched coroutine. It stops polling, records the dismiss analytics, stops
     * timer 13 and returns the screen to the payment start state. It then reports the QR payment
     * as pending (status 2), because its real outcome is unknown once polling stops.
     */
    fun dismissQRDialogue(){
        launchCallIO {
            pollJob?.cancel()
            pollJob = null
            qrCodePopupAction("dismiss",
                state.value.rechargePack?.skuCode?:"",
                state.value.newPaymentState.amountBeforeTax,
                state.value.newPaymentState.amountAfterTax,
                state.value.newPaymentState.amountAfterTax,
                state.value.analyticsSource)

            timerRunner.cancelTimer(13)
            updateState(PaymentStateReducer.ShowPaymentInit)
            postSideEffect2(
                PaymentSideEffect.ShowPaymentStatus(
                    2,
                    null,
                    0,
                    state.value.rechargePack?.skuCode?:"",
                    source = state.value.analyticsSource ,
                    orderId = "",
                    optionType ="QR_CODE"
                ))
        }

    }
    private suspend fun observeQrTimer() {
        // collectLatest drops the handling of an older timer event when a newer one arrives.
        timerRunner.timerEventFlow.collectLatest { event ->
            when (event) {
                is TimerCallBack.QrCodeTimer.TimeRemaining -> {
                    // Each remaining-time tick updates the timer text shown in the QR dialog.
                    updateState(PaymentStateReducer.UpdateTimer(event))
                }
                is TimerCallBack.QrCodeTimer.TimeUp -> {
                    // When the 300 seconds run out, the dialog is dismissed, which also posts the
                    // pending status, and then an expiry toast is shown.
                    dismissQRDialogue()
                    postSideEffect2(BaseSideEffect.ShowToast("QR code expired"))
                }
                else -> {}
            }
        }
    }

    // Polls the payment status every 10 seconds until it is completed or failed, then posts the result
    private suspend fun kotlinx.coroutines.CoroutineScope.pollPaymentStatusAndNavigate() {
        // The first status check waits 10 seconds after the QR is shown. Later checks follow each
        // round with another 10-second wait, so checks fall at about 10 s, 20 s, 30 s and so on,
        // plus fetch time, until a final status or cancellation.
        delay(10_000)
        var shouldContinue = true
        while (shouldContinue && isActive) {
            try {
                ensureActive()
                // When offline, the loop waits and retries without calling the delegate, so no
                // fetch error is raised while there is no connection.
                val isAvailable = genericRepo.isInternetAvailable()
                if (!isAvailable) {
                    delay(10_000)
                    continue
                }

                val statusResult = paymentDelegate.fetchPaymentStatus()
                statusResult
                    .onSuccess { data ->
                        if (data == null) return@onSuccess
                        val status = data.status
                        // The amount text is only worked out for COMPLETED, using the same
                        // fallback as handlePaymentResult.
                        val rechargeDoneTxt: String? = if (status == "COMPLETED"){
                            state.value.newPaymentState.amountAfterExtraTalkTime ?:
                            state.value.newPaymentState.amountBeforeTax
                        }else null
                        // Any status other than COMPLETED or FAILED keeps shouldContinue true, so
                        // polling goes on.
                        when (status) {
                            "COMPLETED"  -> {
                                specialRechargeSuccessful()
                                rechargeDone(rechargeDoneTxt?:"")
                                updateState(PaymentStateReducer.QRCodeSuccess)
                                // Cancelling timer 13 here stops a later TimeUp from dismissing
                                // the dialog and posting a pending status after success has been
                                // reported.
                                timerRunner.cancelTimer(13)
                                shouldContinue = false
                                globalRecordsManager.fetchUserBalance(forceRefresh = true)
                                val orderId = data.orderUid ?: ""
                                postSideEffect2(
                                    PaymentSideEffect.ShowPaymentStatus(
                                        paymentStatus = 0,
                                        amount = rechargeDoneTxt,
                                        callState = 0,
                                        skuCode = state.value.rechargePack?.skuCode?:"",
                                        source = state.value.analyticsSource,
                                        orderId = orderId,
                                        optionType = "QR_CODE"
                                    )
                                )
                            }

                            "FAILED"  -> {
                                // FAILED also stops the timer and posts status 1 with the order
                                // id, but it does not refresh the balance.
                                shouldContinue = false
                                // Failure: set error and navigate for QR
                                updateState(PaymentStateReducer.QRCodeFailed)
                                timerRunner.cancelTimer(13)
                                val orderId = data.orderUid ?: ""
                                postSideEffect2(
                                    PaymentSideEffect.ShowPaymentStatus(
                                        paymentStatus = 1,
                                        amount = null,
                                        callState = 0,
                                        skuCode = state.value.rechargePack?.skuCode?:"",
                                        source = state.value.analyticsSource,
                                        orderId = orderId
                                        , optionType = "QR_CODE"
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                    .onFailure {
                        Log.e("FullScreenWelcomePackViewModel", "pollPaymentStatusAndNavigate: Error")
                        // A failed fetch is treated as temporary, and the next round runs after
                        // the usual delay.
                        shouldContinue = true
                    }

                // The delay is skipped when polling has ended, so a final status leaves the loop
                // at once.
                if (shouldContinue && isActive) delay(10_000)
            } catch (ce: CancellationException) {
                Log.d("FullScreenWelcomePackViewModel", "pollPaymentStatusAndNavigate: Polling cancelled")
                // Cancellation is rethrown so that cancelling pollJob, from dismissQRDialogue, a
                // new QR event or onCleared, ends the loop instead of being handled like an
                // ordinary error.
                throw ce
            } catch (e: Exception) {
                // Other exceptions are logged and retried after the same 10-second wait, so one
                // bad round does not stop polling.
                Log.e("FullScreenWelcomePackViewModel", "pollPaymentStatusAndNavigate: Exception")
                if (shouldContinue && isActive) delay(10_000)
            }
        }
    }

    /**
     * Cancels every job this class launched and timer 13, so no collector or poller keeps updating
     * state after the ViewModel is cleared.
     */
    override fun onCleared() {
        observeCallbacksJob?.cancel()
        observeCallbacksJob = null
        pollJob?.cancel()
        pollJob = null
        qrTimerJob?.cancel()
        qrTimerJob = null
        timerRunner.cancelTimer(13)
    }
}
