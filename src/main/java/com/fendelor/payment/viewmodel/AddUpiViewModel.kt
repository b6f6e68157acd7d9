/*
 * Runs an Add-UPI payment screen. It fills in the user's first saved UPI ID, checks an entered ID
 * with the backend, and then hands the ID to the payment delegate as a UPI collect payment. The
 * delegate's outcome events are turned into a payment-status side effect. The init block starts
 * three coroutines: one mirrors the call screen state, one fetches the saved ID under a
 * three-second limit, and one collects delegate events. A Ready event precomputes display amounts
 * in AddUpiState, and validateAndNavigatePaymentStatus later chooses among them. Validation runs
 * only while the app is in the foreground; otherwise it waits until onAppLifecycleEventChange
 * reports a return to the foreground.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.payments.AddUpiEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.parseDoubleOrZero
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * Analytics calls such as trackSavedUpiFetched, trackAddUpiAction, trackRechargeDone and
 * mapScreenSource come from the AddUpiEventBridge delegation, not from this class. The payment
 * delegate is resolved through Koin, while everything else is injected by Hilt. All state changes
 * go through updateState, and the screen reacts to BaseSideEffect values posted with
 * postSideEffect.
 */
@HiltViewModel
class AddUpiViewModel @Inject constructor(
    private val callState: UserCallManager,
    private val genericUseCase: GenericUseCase,
    private val paymentRepository: PaymentRepository,
    private val currencyFormatter: CurrencyFormatter,
    private val globalRecordsManager: GlobalRecordsManager,
    private val addUpiEventBridge: AddUpiEventBridge
) : BaseViewModel<AddUpiViewModel.AddUpiState, BaseSideEffect>(),
    AddUpiEventBridge by addUpiEventBridge,
    KoinComponent {

    /**
     * Resolved once, on first access, from the global Koin context returned by getKoin. The first
     * access is the event collector in init. selectMethod, cancel, fetchPaymentStatus and
     * getPaymentEvents therefore all act on this single instance for the whole life of the
     * ViewModel.
     */
    val paymentDelegate: INewPaymentDelegate by lazy { getKoin().get() }
    /**
     * Holds the coroutine that collects delegate events, so that it can be cancelled before a new
     * collector is started.
     */
    private var job: Job? = null

    init {
        // Observe call state changes
        launchCall {
            // Each emission copies only currentScreenState into state. The status side effects
            // read callState.callState.value directly instead, so they get the latest value at the
            // moment they are posted.
            callState.callState.collect { callState ->
                updateState {
                    copy(
                        currentScreenState = callState.currentScreenState
                    )
                }
            }
        }

        Log.d(TAG, "fetchLastUsedUpi: ")
        // The default verifyEnabled of 1 would make onPayClick ignore every tap, so setting it to
        // 0 here is what enables the pay button at start. paymentStatus becomes 11 while the
        // saved-ID fetch runs.
        updateState { copy(verifyEnabled = 0, paymentStatus = 11) }
        // coroutine to fetch last used upi
        launchCall {
            // withTimeoutOrNull returns null when the 3000 ms run out, and that null is handled
            // below. In the block, a failed Result sets paymentStatus 10, a null or empty list
            // sets 9, and a thrown exception sets 11.
            val result = withTimeoutOrNull(3000L) {
                try {
                    val responseResult = paymentRepository.getSavedUpi()
                    if (responseResult.isFailure) {
                        Log.e(TAG, "Failed to fetch last used UPI")
                        updateState { copy(paymentStatus = 10) }
                    } else {
                        val response = responseResult.getOrNull()
                        if (response != null && response.savedUpiList.isNotEmpty()) {
                            Log.d(TAG, "fetchLastUsedUpi: saved upi list ${response?.savedUpiList}")
                            // Only the first saved ID is used. It is stored in upiId even when it
                            // fails the pattern; the match result goes into isValidVpa.
                            val lastUsedUpi = response.savedUpiList[0]
                            // Validation regex:
                            // - username can contain letters, numbers, dots, hyphens, underscores
                            // - bank name must be letters only (2-64 chars)
                            val vpaRegex = Regex("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}$")
                            // Worked example: "ab.c@okbank" matches. "a@okbank" does not, because
                            // the part before @ needs at least two characters. "ab@bank1" does not
                            // either, because the part after @ allows letters only.
                            val isValid = vpaRegex.matches(lastUsedUpi)

                            // Fired only when a non-empty list arrives, using whatever skuCode and
                            // analyticsSource the state holds at that moment.
                            trackSavedUpiFetched(
                                skuCode = state.value.skuCode,
                                analyticsSource = mapScreenSource(state.value.analyticsSource)
                            )
                            // lastUpiState 1 marks that the field was prefilled from the saved
                            // list.
                            updateState {
                                copy(
                                    lastUpiState = 1,
                                    upiId = response.savedUpiList[0],
                                    isValidVpa = isValid,
                                )
                            }
                        } else {
                            Log.d(TAG, "fetchLastUsedUpi: saved upi list is empty")
                            updateState { copy(paymentStatus = 9) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateState { copy(paymentStatus = 11) }
                }
            }
            // Only the timeout produces null here, and it sets paymentStatus 8 after any status
            // written inside the block.
            if (result == null) {
                Log.d(TAG, "fetchLastUsedUpi: timeout")
                updateState { copy(paymentStatus = 8) }
            }
        }

        // job is still null while init runs, because the field initialiser comes first, so this
        // cancel has no effect on the first start.
        job?.cancel()
        job = launchCallIO {
            // Routing: Ready recomputes amounts, and HideLoader sets paymentStatus 12. Success,
            // Pending, Failed and UserCancelled all go to backend validation, so the event type
            // never decides the final status; fetchPaymentStatus does. PaymentError only
            // re-enables the pay flow, and any other event is ignored.
            paymentDelegate.getPaymentEvents().collect { newPaymentDelegateCallBacks ->
                Log.d("UserPaymentMethodsViewModel", "newPaymentDelegateCallBacks: $newPaymentDelegateCallBacks")
                when (newPaymentDelegateCallBacks) {

                    is NewPaymentDelegateCallBacks.Ready -> {
                        val response = newPaymentDelegateCallBacks.paymentInitResponse
                        // The amount calculation runs in its own coroutine, so the collector can
                        // move on to the next event without waiting for it.
                        launchCallIO { updateInitialStates(response) }
                    }

                    is NewPaymentDelegateCallBacks.HideLoader -> {
                        updateState { copy(paymentStatus = 12) }
                    }

                    is NewPaymentDelegateCallBacks.PaymentSuccess -> {
                        Log.d(TAG, "PaymentSuccess callback - validating with backend")
                        validateAndNavigatePaymentStatus()
                    }

                    is NewPaymentDelegateCallBacks.PaymentPending -> {
                        Log.d(TAG, "PaymentSuccess callback - validating with backend")
                        validateAndNavigatePaymentStatus()
                    }

                    is NewPaymentDelegateCallBacks.PaymentFailed -> {
                        Log.d(TAG, "PaymentSuccess callback - validating with backend")
                        validateAndNavigatePaymentStatus()
                    }

                    is NewPaymentDelegateCallBacks.UserCancelled -> {
                        validateAndNavigatePaymentStatus()
                    }

                    is NewPaymentDelegateCallBacks.PaymentError -> {
                        // No status side effect is posted for an error. With onPayCtaTapped false,
                        // a later back press navigates away instead of cancelling.
                        updateState { copy(onPayCtaTapped = false) }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Builds every display amount from one init response and writes them in a single state update.
     * Values that fail to parse count as 0. formattedBeforeTax and formattedAfterTax put the
     * symbol in front of a Double, so an amountBeforeTax of "100" becomes the symbol followed by
     * "100.0".
     */
    private suspend fun updateInitialStates(paymentInitResponse: PaymentInitResponse) {
        val symbol = currencyFormatter.getSymbol()

        val beforeTax = paymentInitResponse.amountBeforeTax.parseDoubleOrZero()
        val afterTax = paymentInitResponse.amountAfterTax.parseDoubleOrZero()

        val formattedBeforeTax = "$symbol$beforeTax"
        val formattedAfterTax = "$symbol$afterTax"

        // Only set when extraTalkTime is present. For example, 100 before tax plus 20 extra gives
        // "120", without the symbol, as the credited amount goes on every payment screen.
        val amountWithExtraTalkTime = paymentInitResponse.extraTalkTime?.let {
            (paymentInitResponse.amountBeforeTax.parseDoubleOrZero() +
                    paymentInitResponse.extraTalkTime.parseDoubleOrZero()).formatOptionalDecimals()
        }

        // Replaces the discount string with its symbol-prefixed Double. hasCouponDiscount is true
        // only when the original discount parses above 0, so "0", "abc" or a missing value all
        // give false. When the response has no coupon components, the state gets a fresh
        // CouponComponents() instead.
        val couponComponents = paymentInitResponse.couponComponents?.copy(
            couponDiscountAmt = "$symbol${
                paymentInitResponse.couponComponents?.couponDiscountAmt
                    .parseDoubleOrZero()
            }",
            hasCouponDiscount = (paymentInitResponse.couponComponents?.couponDiscountAmt?.toDoubleOrNull()
                ?: 0.0) > 0.0
        )

        // Calculate amount with sale: amountBeforeTax + extraTalkTime + saleDiscountAmount
        val amountWithSale = (paymentInitResponse.amountBeforeTax.parseDoubleOrZero() +
                (paymentInitResponse.extraTalkTime.parseDoubleOrZero() +
                        paymentInitResponse.saleDiscountAmount.parseDoubleOrZero())).let {
            "$symbol$it"
        }

        // Worked example: with amountBeforeTax 100, extraTalkTime 20, coupon discount 30 and sale
        // discount 10, baseAmount is 120. amountWithCoupon is built from 150, and amountWithSale
        // is the symbol followed by "130.0".
        val baseAmount = paymentInitResponse.amountBeforeTax.parseDoubleOrZero() +
                paymentInitResponse.extraTalkTime.parseDoubleOrZero()

        // Calculate amount with coupon: baseAmount + couponDiscountAmt
        val amountWithCoupon = (baseAmount + paymentInitResponse.couponComponents?.couponDiscountAmt.parseDoubleOrZero()).let {
            it.formatOptionalDecimals()
        }

        // The sale amount is kept without a symbol. A missing sale becomes the formatted 0, which
        // sends validateAndNavigatePaymentStatus to its extra-talk-time branch.
        val saleAmount = paymentInitResponse.saleDiscountAmount.parseDoubleOrZero().let {
            it.formatOptionalDecimals()
        }

        updateState {
            copy(
                amountBeforeTax = formattedBeforeTax,
                amountAfterTax = formattedAfterTax,
                amountAfterExtraTalkTime = amountWithExtraTalkTime,
                couponComponents = couponComponents ?: CouponComponents(),
                saleDiscountAmount = saleAmount,
                totalAmountWithSale = amountWithSale,
                totalCreditedAmountWithCoupon = amountWithCoupon,
            )
        }
    }

    /**
     * Decides the status screen from the backend result. A failed Result, a null response, or any
     * status other than COMPLETED or FAILED all post STATUS_PENDING. COMPLETED posts
     * STATUS_SUCCESS with the chosen amount and tracks the recharge. FAILED posts STATUS_FAILED.
     * Every path posts optionType "upi_id" and the part of the ID after @.
     */
    private suspend fun validateAndNavigatePaymentStatus() {
        // While the app is in the background, the status is not fetched. needsPaymentValidation is
        // set instead, and onAppLifecycleEventChange acts on it later.
        if (!state.value.isAppInForeground) {
            Log.d(TAG, "validateAndNavigatePaymentStatus: app is not in foreground, validation pending")
            updateState { copy(needsPaymentValidation = true, paymentStatus = 5) }

            return
        }
        // Clear the pending flag since we're handling validation now, and allow the next pay tap
        updateState { copy(needsPaymentValidation = false, paymentStatus = 6, verifyEnabled = 0, onPayCtaTapped = false) }
        Log.d(TAG, "validateAndNavigatePaymentStatus: app is in foreground, validation pending")
        // This suspends until the delegate returns a status. The event that triggered the call is
        // not consulted.
        val paymentResult = paymentDelegate.fetchPaymentStatus()

        if (paymentResult.isFailure) {
            Log.e(TAG, "validateAndNavigatePaymentStatus: Error validating transaction")
            val currentScreenState = callState.callState.value.currentScreenState
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    paymentStatus = PaymentStatus.STATUS_PENDING,
                    amount = null,
                    callState = currentScreenState,
                    orderId = "",
                    upiIdExtension = extractUpiExtension(state.value.upiId),
                    optionType = "upi_id"
                )
            )
            return
        } else {
            val response = paymentResult.getOrNull()
            if (response == null) {
                Log.w(TAG, "validateAndNavigatePaymentStatus: Response is null")
                // lastOrderId holds the order from an earlier processed validation, or "" if there
                // has been none.
                val orderUid = state.value.lastOrderId.let {
                    if (it.isEmpty()) "" else it
                }
                val currentScreenState = callState.callState.value.currentScreenState
                postSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PaymentStatus.STATUS_PENDING,
                        amount = null,
                        callState = currentScreenState,
                        orderId = orderUid,
                        upiIdExtension = extractUpiExtension(state.value.upiId),
                        optionType = "upi_id"
                    )
                )
                return
            } else {
                // Precedence for the success amount: the coupon total first, then the
                // extra-talk-time amount when the sale amount is empty or zero, then the sale total.
                // An empty saleDiscountAmount matches the state default, which holds until a Ready
                // response fills it in.
                val amountFormatted = when {
                    // Worked example: with no coupon discount and saleDiscountAmount "", the
                    // amount is amountAfterExtraTalkTime, or "" when there was no extra talk time.
                    // With saleDiscountAmount "10", it is totalAmountWithSale.
                    state.value.couponComponents?.hasCouponDiscount == true -> {
                        state.value.totalCreditedAmountWithCoupon
                    }
                    state.value.saleDiscountAmount.parseDoubleOrZero() == 0.0 -> {
                        state.value.amountAfterExtraTalkTime ?: ""
                    }
                    state.value.saleDiscountAmount.isNotEmpty() -> {
                        state.value.totalAmountWithSale
                    }
                    else -> {state.value.amountBeforeTax}
                }
                // The balance refresh runs for every non-null response, before the status is
                // checked.
                globalRecordsManager.fetchUserBalance(true, {})
                // isPaymentProcessed and lastOrderId are written for every status, including
                // FAILED and pending ones.
                updateState { this.copy(isPaymentProcessed = true, lastOrderId = response.orderUid ?: "") }
                val status = response.status
                when (status) {
                    "COMPLETED" -> {
                        trackNonSpecialRechargeSuccess()
                        trackRechargeDone(amountFormatted)
                        val orderUid = response.orderUid ?: ""
                        val currentScreenState = callState.callState.value.currentScreenState
                        postSideEffect(
                            PaymentSideEffect.ShowPaymentStatus(
                                paymentStatus = PaymentStatus.STATUS_SUCCESS,
                                callState = currentScreenState,
                                amount = amountFormatted,
                                orderId = orderUid,
                                upiIdExtension = extractUpiExtension(state.value.upiId),
                                optionType = "upi_id"
                            )
                        )
                    }
                    "FAILED" -> {
                        val orderUid = response.orderUid ?: ""
                        val currentScreenState = callState.callState.value.currentScreenState
                        postSideEffect(
                            PaymentSideEffect.ShowPaymentStatus(
                                paymentStatus = PaymentStatus.STATUS_FAILED,
                                amount = null,
                                callState = currentScreenState,
                                orderId = orderUid,
                                upiIdExtension = extractUpiExtension(state.value.upiId),
                                optionType = "upi_id"
                            )
                        )
                    }
                    else -> {
                        val orderUid = response.orderUid ?: ""
                        val currentScreenState = callState.callState.value.currentScreenState
                        postSideEffect(
                            PaymentSideEffect.ShowPaymentStatus(
                                paymentStatus = PaymentStatus.STATUS_PENDING,
                                amount = null,
                                callState = currentScreenState,
                                orderId = orderUid,
                                upiIdExtension = extractUpiExtension(state.value.upiId),
                                optionType = "upi_id"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Calls the backend check and records the outcome in verifyEnabled. While the call is in
     * flight the value is 25, which makes onPayClick ignore taps. validityStatus 1 gives true and
     * verifyEnabled 1. A status of 0 gives 2 and marks the ID invalid. Any other status, or a null
     * response, gives 3 and a toast. A failed Result gives 4 and a toast. Only status 1 returns
     * true.
     */
    private suspend fun verifyUpiId(upiId: String): Boolean {
        updateState { copy(verifyEnabled = 25) }
        var isValid = false
        val responseResult = paymentRepository.verifyVpa(upiId)

        if (responseResult.isSuccess) {
            val response = responseResult.getOrNull()
            when (response?.validityStatus) {
                1 -> {
                    isValid = true
                    updateState { copy(verifyEnabled = 1) }
                }
                0 -> {
                    updateState { copy(verifyEnabled = 2, isValidVpa = false) }
                }
                else -> {
                    updateState { copy(verifyEnabled = 3) }
                    postSideEffect(
                        PaymentSideEffect.ShowToastSideEffect(
                            message = "Something went wrong"
                        )
                    )
                }
            }
        }

        // isSuccess and exceptionOrNull never both apply to the same Result, so at most one of the
        // two blocks runs.
        responseResult.exceptionOrNull()?.let { exception ->
            exception.printStackTrace()
            updateState { copy(verifyEnabled = 4) }
            postSideEffect(PaymentSideEffect.ShowToastSideEffect(message = "Something went wrong"))
        }
        return isValid
    }

    /**
     * Returns everything after the first @. "name@bank" gives "bank"; "name@", "name", null and
     * blank strings give ""; "a@b@c" gives "b@c".
     */
    private fun extractUpiExtension(upiId: String?): String {
        return try {
            if (upiId.isNullOrBlank()) return ""
            val atIndex = upiId.indexOf('@')
            if (atIndex == -1 || atIndex == upiId.length - 1) return ""
            upiId.substring(atIndex + 1)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The foreground flag is stored before the check, so the validation started here passes the
     * foreground guard in validateAndNavigatePaymentStatus.
     */
    fun onAppLifecycleEventChange(isInForeground: Boolean) {
        Log.d(TAG, "onAppLifecycleEventChange:isAppInForeground $isInForeground ")
        updateState { copy(isAppInForeground = isInForeground) }
        if (isInForeground && state.value.needsPaymentValidation) {
            Log.d(TAG, "checkForPendingPaymentRedirection: needsPaymentValidation is true, validating now")
            // paymentStatus 29 is set only when a deferred validation is resumed.
            updateState { copy(paymentStatus = 29) }
            launchCallIO { validateAndNavigatePaymentStatus() }
        }
    }

    fun onBackClick() {
        val currentState = state.value
        // Tracked before the navigation decision, with an empty extension. The amount after extra
        // talk time falls back to amountBeforeTax when it is null.
        trackAddUpiAction(
            action = "back",
            skuCode = currentState.skuCode,
            source = mapScreenSource(currentState.analyticsSource),
            amountBeforeTax = currentState.amountBeforeTax,
            currentState.saleEnabled,
            currentState.packSaleEnable,
            currentState.onPayCtaTapped,
            amountAfterTax = currentState.amountAfterTax,
            currentState.amountAfterExtraTalkTime
                ?: currentState.amountBeforeTax,
            extractUpiExtension = ""
        )

        // Before the pay button is tapped, or once its payment has ended, back simply navigates
        // away. While it runs, back cancels the delegate, and the UserCancelled event that follows
        // goes through backend validation.
        if (state.value.onPayCtaTapped == false) {
            postSideEffect(PaymentSideEffect.NavigateBack)
        } else {
            paymentDelegate.cancel()
        }
    }

    /**
     * The internet check and the button guard run on the calling thread before any coroutine
     * starts. An ID that passes verification is sent to the delegate as a UPI collect payment.
     */
    fun onPayClick() {
        Log.d(TAG, "onPayClick: ")
        // The in-flight 25 set during verification, and 1 while a verified payment is under way,
        // ignore the tap.
        if (state.value.verifyEnabled == 25 || state.value.verifyEnabled == 1) {
            Log.d(TAG, "onPayClick: Button disabled")
            return
        }
        if (genericUseCase.isInternetAvailable() == false) {
            postSideEffect(
                PaymentSideEffect.ShowToastSideEffect(
                    message = "No internet, please try again"
                )
            )
            return
        }

        launchCall {
            // An empty ID is refused at its field, as an invalid one is, without asking the backend.
            if (state.value.upiId.isEmpty()) {
                Log.d(TAG, "initTransaction: selected UPI null")
                updateState { copy(verifyEnabled = 2, isValidVpa = false) }
                return@launchCall
            }
            // Suspends until the backend check finishes. A false result leaves only the
            // verifyEnabled and toast changes made by verifyUpiId.
            val isChecked = verifyUpiId(state.value.upiId)
            if (isChecked) {
                Log.d(TAG, "initTransaction: ")
                val selectedUpi = state.value.upiId
                Log.d(TAG, "initTransaction: initiating UPI collect payment via delegate")
                updateState { copy(paymentStatus = 28) }
                val currentState = state.value
                // trackAddUpiAction runs before onPayCtaTapped is set, so it records the value
                // from before this tap.
                trackAddUpiAction(
                    action = "verify_and_pay",
                    skuCode = currentState.skuCode,
                    source = mapScreenSource(currentState.analyticsSource),
                    amountBeforeTax = currentState.amountBeforeTax,
                    currentState.saleEnabled,
                    currentState.packSaleEnable,
                    currentState.onPayCtaTapped,
                    amountAfterTax = currentState.amountAfterTax,
                    currentState.amountAfterExtraTalkTime
                        ?: currentState.amountBeforeTax,
                    extractUpiExtension = extractUpiExtension(selectedUpi)
                )
                // Use delegate for payment
                val paymentMethod = PaymentMethod.UpiCollect(selectedUpi)
                // This is set before selectMethod, so a back press during the payment cancels the
                // delegate instead of navigating away.
                updateState { copy(onPayCtaTapped = true) }
                paymentDelegate.selectMethod(paymentMethod)
            }
        }
    }

    /**
     * The defaults are verifyEnabled 1 and paymentStatus 5 until init overwrites them with 0 and
     * 11.
     */
    override fun createInitialState(): AddUpiState {
        return AddUpiState()
    }

    //region state - actions
    // Stores:
    //  - entered vpa                           → upiId
    //  - verify enabled                        → verifyEnabled
    //  - paymentStatus                         → paymentStatus
    //  - payment                               → isPaymentProcessed
    //  - app Lifecycle, payment Initiation     → isAppInForeground, needsPaymentValidation
    //  - currentScreenState                    → currentScreenState
    //  - Fetched last used UPI state           → lastUpiState
    data class AddUpiState(
        val analyticsSource: String? = null,
        val navigateBackTo: String? = null,                 // navigate back to screen
        val showDialog: Boolean = false,

        val upiId: String = "",
        val skuCode: String = "",                           // package SKU
        val verifyEnabled: Int = 1,
        val isPaymentProcessed: Boolean = false,
        val paymentStatus: Int = 5,
        val currentScreenState: Int = 0,

        val isAppInForeground: Boolean = true,
        val needsPaymentValidation: Boolean = false,
        val isValidVpa: Boolean = true,
        val upiFieldState: Int = 1,
        val lastUpiState: Int = 0,                          // Last UPI state
        val callId: Long = 0L,

        val lastOrderId: String = "",
        val saleEnabled: Boolean = false,
        val packSaleEnable: Boolean = false,

        val couponId: String? = null,

        val amountBeforeTax: String = "",
        val amountAfterTax: String = "",
        val amountAfterExtraTalkTime: String? = null,

        val onPayCtaTapped: Boolean = false,
        val couponComponents: CouponComponents? = CouponComponents(),     //Coupon components
        val saleDiscountAmount: String = "",
        val totalCreditedAmountWithCoupon: String = "",
        val totalAmountWithSale: String = ""
    )

    //endregion

    companion object {
        private const val TAG = "AddUpiViewModel"
    }
}
