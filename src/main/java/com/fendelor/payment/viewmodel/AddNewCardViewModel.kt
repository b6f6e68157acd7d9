/*
 * Drives an add-a-card payment screen: it turns card, expiry and CVV input into an
 * AddNewCardState, starts a payment through a payment delegate, and reports the result as side
 * effects. initPayment asks the delegate to set up the payment, and the Ready event that follows
 * fills in amounts and the client token. Typing sends the card number to the delegate for a brand
 * (BIN) lookup, and the CardInfoData event stores the result and recomputes the pay button. payNow
 * validates the input, then hands the card to the delegate. Any terminal payment event triggers a
 * status fetch that picks the success, failed or pending screen. validateInputs is the shared
 * gate: it writes the error texts and the cardInfo that payNow later sends.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.analytics.events.payments.AddNewCardEventBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.CardInfo
import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.payment.utils.JuspayCardType
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.orEmpty
import com.fendelor.utilities.extension.parseDoubleOrZero
import com.galdafen.model.CardBinInfo

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Calendar
import javax.inject.Inject

import kotlinx.coroutines.Job

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Hilt builds this class with its constructor dependencies, while the payment delegate comes from
 * Koin. The `by addNewCardEventBridge` clause forwards every AddNewCardEventBridge member to the
 * injected instance.
 */
@HiltViewModel
class AddNewCardViewModel @Inject constructor(
    private val analyticManager: AnalyticManager,
    private val genericRepo: GenericRepo,
    private val currencyFormatter: CurrencyFormatter,
    private val globalRecordsManager: GlobalRecordsManager,
    private val addNewCardEventBridge: AddNewCardEventBridge,
) :
    BaseViewModel<AddNewCardViewModel.AddNewCardState, BaseSideEffect>(),
    KoinComponent,
    AddNewCardEventBridge by addNewCardEventBridge {

    /**
     * Koin's inject() is lazy, so the delegate is first resolved when the init block's collector
     * touches it.
     */
    private val paymentDelegate: INewPaymentDelegate by inject()

    /**
     * Holds the single event-collecting job started in init; it stays null until then.
     */
    private var observationJob: Job? = null

    /**
     * The delegate's event stream is collected on the job started by launchCallIO. Each event is
     * mapped to a state update or to a status check, in arrival order, for as long as that job
     * runs.
     */
    init {
        observationJob?.cancel()
        observationJob =
            launchCallIO {
                paymentDelegate.getPaymentEvents().collect { state ->
                    Log.d("AddNewCardViewModel", "newPaymentDelegateCallBacks: $state")
                    when (state) {
                        is NewPaymentDelegateCallBacks.CardInfoData -> {
                            // The card number and the brand icon are kept apart from this lookup
                            // result, so a late answer still updates the stored BIN info.
                            val cardBinInfo =
                                state.cardInfo
                            cardBinInfo?.let {
                                Log.d(
                                    "AddNewCardViewModel",
                                    "AddNewCardViewModel: processCardBinInfo $it"
                                        .toString()
                                )
                                // valueOf throws IllegalArgumentException for a brand name with no
                                // JuspayCardType constant; catching it leaves the icon null
                                // instead of ending the collection.
                                val cardTypeFromJuspay =
                                    try {
                                        JuspayCardType.valueOf(it.brand).icon
                                    } catch (e: IllegalArgumentException) {
                                        null
                                    }


                                // The icon is shown only once more than five characters are typed;
                                // with "4111" in the field the info is stored but the icon stays
                                // null.
                                if (uiStateFlow.value.cardNumber.length > 5) {
                                    updateState { state ->
                                        state.copy(
                                            cardIcon = cardTypeFromJuspay,
                                            cardBinInfo = cardBinInfo,
                                        )
                                    }
                                } else {
                                    updateState { state ->
                                        state.copy(
                                            cardIcon = null,
                                            cardBinInfo = cardBinInfo,
                                        )
                                    }
                                }

                                // Enabling the pay button requires non-null cardBinInfo, so the
                                // button state is recomputed now that the info has arrived.
                                onCardNumberChanged()
                            }
                        }

                        is NewPaymentDelegateCallBacks.Ready -> {
                            updateInitialStates(state.paymentInitResponse)
                        }

                        is NewPaymentDelegateCallBacks.HideLoader -> {
                            // loadingState 2 is set only by this event; the Ready path sets 1 and
                            // an API error sets 3.
                            updateState { state ->
                                state.copy(
                                    loadingState = 2
                                )
                            }
                        }

                        is NewPaymentDelegateCallBacks.PaymentSuccess -> {
                            // All four outcome events take the same route: the final status is
                            // fetched from the delegate rather than read from the event.
                            validateAndNavigatePaymentStatus()
                        }

                        is NewPaymentDelegateCallBacks.PaymentPending -> {
                            validateAndNavigatePaymentStatus()
                        }

                        is NewPaymentDelegateCallBacks.PaymentFailed -> {
                            validateAndNavigatePaymentStatus()
                        }

                        is NewPaymentDelegateCallBacks.UserCancelled -> {
                            validateAndNavigatePaymentStatus()
                        }

                        is NewPaymentDelegateCallBacks.PaymentError -> {
                            // Every branch clears payNowClicked, so a later back press navigates
                            // away instead of cancelling the delegate's payment.
                            when (state.errorMessageType) {
                                is ErrorMessageType.InternetError -> {
                                    updateState {
                                        it.copy(
                                            paymentButtonState = 1,
                                            payNowClicked = false
                                        )
                                    }
                                }

                                is ErrorMessageType.ApiError -> {
                                    updateState {
                                        it.copy(
                                            loadingState = 3,
                                            payNowClicked = false
                                        )
                                    }
                                }

                                else -> {
                                    updateState { it.copy(payNowClicked = false) }
                                }
                            }
                        }

                        is NewPaymentDelegateCallBacks.UpiAppsReceived -> {
                            // UPI apps are only logged; this screen does not keep them.
                            Log.d(
                                "AddNewCardViewModel",
                                "newPaymentDelegateCallBacks: UpiAppsReceived : ${state.upiApps}"
                            )
                        }

                        else -> {}
                    }
                }
            }
    }


    /**
     * Written only by validateInputs. It is non-null only when the last validation passed, and it
     * holds the parsed month and year that payNow sends.
     */
    private var cardInfo: CardInfo? = null

    /**
     * The guards run in order (form validity, connectivity, stored cardInfo, BIN info, card type),
     * and each one stops with a toast or a state change. The argument becomes both saveToLocker
     * and isTokenize.
     */
    fun payNow(payNowClicked: Boolean) {

        if (!validateInputs()) {
            Log.d("AddNewCardViewModel", "AddNewCardViewModel: card number is not valid")
            // The error texts computed by validateInputs reach the UI only through this copy; they
            // are the view model's own, which the state's same-named fields would shadow here.
            updateState { state ->
                state.copy(
                    paymentButtonState = 1,
                    cardNumberError = this@AddNewCardViewModel.cardNumberError,
                    expiryDateError = this@AddNewCardViewModel.expiryDateError,
                    cvvError = this@AddNewCardViewModel.cvvError,
                )
            }
            return
        }
        // Checked only after validation, so invalid input shows its field errors even when
        // offline.
        if (!genericRepo.isInternetAvailable()) {
            postSideEffect(
                PaymentSideEffect.ShowToastSideEffect("No internet connection")
            )
            return
        }
        // Copied to a local so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        val cardInfo = cardInfo
        if (cardInfo == null) {
            // This shouldn't happen if validateInputs passed, but just in case
            Log.d("AddNewCardViewModel", "initTransaction: cardInfo null")
            postSideEffect(
                PaymentSideEffect.ShowToastSideEffect("Issue with card number")
            )
            return
        }
        // BIN info comes asynchronously from CardInfoData, so a quick tap can arrive before it
        // does.
        val cardBinInfo = uiStateFlow.value.cardBinInfo
        if (cardBinInfo == null) {
            postSideEffect(
                PaymentSideEffect.ShowToastSideEffect("Please try to pay again")
            )
            Log.d("AddNewCardViewModel", "AddNewCardViewModel: null card bin info")

            // card bin info is missing: re-initiate the payment with the current client token
            val currentClientToken = uiStateFlow.value.juspayClientToken

            // With an empty token nothing is requested again. Otherwise only the stored six-digit
            // BIN is sent for a new lookup, and the user has to tap pay again after the answer
            // arrives.
            if (currentClientToken.isNotEmpty()) {
                // re initiate payment
                paymentDelegate.updateStatus(
                    uiStateFlow.value.cardBinNumber,
                    uiStateFlow.value.juspayClientToken
                )
            }
            return
        }

        // The button state 3 and payNowClicked are set before selectMethod, so a back press during
        // the payment cancels it through the delegate. The run branch handles BIN info that has no
        // card type.
        uiStateFlow.value.cardBinInfo?.cardType?.let {
            updateState { state ->
                state.copy(
                    paymentButtonState = 3
                )
            }
            Log.d(
                "AddNewCardViewModel",
                "AddNewCardViewModel: initiating payment tokenize $payNowClicked"
            )
            // initiate payment here
            trackAction("pay_now")
            updateState { state -> state.copy(payNowClicked = true) }
            // payNowClicked is passed as both saveToLocker and isTokenize.
            paymentDelegate.selectMethod(
                PaymentMethod.NewCard(
                    cardNumber = cardInfo.cardNumber,
                    cardExpMonth = cardInfo.expiryMonth,
                    cardExpYear = cardInfo.expiryYear,
                    cardSecurityCode = cardInfo.cvv,
                    paymentMethod = uiStateFlow.value.cardBinInfo?.brand ?: "",
                    saveToLocker = payNowClicked,
                    isTokenize = payNowClicked,
                    paymentCardType = uiStateFlow.value.cardBinInfo?.cardType ?: ""
                )
            )
        } ?: run {
            // the error case where we are unable to get the card type
            postSideEffect(
                PaymentSideEffect.ShowToastSideEffect("Issue with card number")
            )
            Log.d("AddNewCardViewModel", "AddNewCardViewModel: null card type")
        }
    }

    /**
     * The pack's SKU as read by trackAction, the secure-card events and onTryAgainClicked.
     */
    var skuCode: String = ""
    /**
     * Only the pack, page source, sale flag and coupon are sent. The card details are supplied
     * later through selectMethod in payNow.
     */
    fun initPayment(
        skuId: String,
        couponCode: String?,
        fromInitOnly: Boolean
    ) {
        // The delegate answers through the event stream; its Ready event reaches
        // updateInitialStates. The sale flag is whatever isSaleOn holds in state at call time.
        Log.d("AddNewCardViewModel", "initPayment(loadPaymentDetails): for skuId $skuId")
        paymentDelegate.initialisePayment(
            InitialisePayment(
                skuCode = skuId,
                source = pageSource,
                callId = null,
                saleEnabled = uiStateFlow.value.isSaleOn,
                couponId = couponCode
            )
        )
    }


    /**
     * These error texts live outside the state. validateInputs recomputes them on every call, and
     * only payNow and onValidateInputs copy them in, while typing clears the state's copy.
     */
    private var cardNumberError: String? = null
    private var expiryDateError: String? = null
    private var cvvError: String? = null

    /**
     * Every field is read from the current state at call time. talkTimeCredited falls back to
     * amountBeforeTax when there is no extra talk time, and backPressOnJuspay carries the current
     * payNowClicked flag.
     */
    fun trackAction(action: String) {

            trackAddCardAction(
                action = action,
                screenSkuCode = skuCode,
                screenAnalyticsSource = mapScreenSource(source = pageSource),
                packActualCost = uiStateFlow.value.amountBeforeTax,
                packCheckoutCost = uiStateFlow.value.amountAfterTax,
                packDiscountedCost = uiStateFlow.value.amountAfterTax,
                talkTimeCredited = uiStateFlow.value.amountAfterExtraTalkTime ?: uiStateFlow.value.amountBeforeTax,
                cardType = uiStateFlow.value.cardBinInfo?.cardType ?: "",
                cardBank = uiStateFlow.value.cardBinInfo?.brand ?: "",
                saveCardStatus = uiStateFlow.value.saveCardChecked,
                isSaleOn = uiStateFlow.value.isSaleOn,
                packOnSale = uiStateFlow.value.isPackSaleOn,
                backPressOnJuspay = uiStateFlow.value.payNowClicked
            )

    }

    internal var pendingPaymentRef: String? = null
    internal var isPaymentInProgress: Boolean = false
    private var isSaveCardEnabled: Boolean = false


    /**
     * A failed status fetch is shown as pending, with no amount and an empty order id. A
     * successful fetch with a null value ends silently.
     */
    private suspend fun validateAndNavigatePaymentStatus() {
        val transactionStatus = paymentDelegate.fetchPaymentStatus()
        if (transactionStatus.isFailure) {
            Log.e("AddNewCardViewModel", "validateAndNavigatePaymentStatus: Error validating transaction")
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    paymentStatus = PaymentStatus.STATUS_PENDING,
                    amount = null,
                    orderId = "",
                    cardType = uiStateFlow.value.cardBinInfo?.cardType,
                    cardBank = uiStateFlow.value.cardBinInfo?.brand,
                    cardBrand = uiStateFlow.value.cardBinInfo?.bank,
                )
            )
            return
        }
        val txn = transactionStatus.getOrNull() ?: return
        // Coupon totals win when the coupon has a discount. Otherwise a sale amount that parses to
        // 0.0 (an empty string included) gives the extra-talk-time amount or the before-tax one,
        // and a non-zero sale gives totalAmountWithSale. For example, sale "10" with no coupon
        // gives "S130.0" from the class's example.
        val amtPaidWithTT: String =
            if (uiStateFlow.value.couponComponents != null && uiStateFlow.value.couponComponents?.hasCouponDiscount == true) {
                uiStateFlow.value.totalCreditedAmountWithCoupon
            } else
                if (uiStateFlow.value.saleDiscountAmount.parseDoubleOrZero() == 0.0) {
                    uiStateFlow.value.amountAfterExtraTalkTime ?: uiStateFlow.value.amountBeforeTax
                } else if (uiStateFlow.value.saleDiscountAmount.isNotEmpty()) {
                    uiStateFlow.value.totalAmountWithSale
                } else {
                    uiStateFlow.value.amountBeforeTax
                }

        // The balance refresh and the button reset happen for every fetched status, before the
        // status screen is posted.
        globalRecordsManager.fetchUserBalance(true, {})
        updateState { state -> state.copy(paymentButtonState = 1, payNowClicked = false) }
        // The status strings must match exactly. Only "COMPLETED" resets the delegate, fires the
        // recharge events and carries an amount; any other unknown value is treated as pending.
        when (txn.status) {
            "COMPLETED" -> {
                paymentDelegate.resetPayment()
                trackNonSpecialRechargeSuccess()
                trackRechargeDone(amtPaidWithTT)
                postSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PaymentStatus.STATUS_SUCCESS,
                        amount = amtPaidWithTT,
                        orderId = txn.orderUid ?: "",
                        cardType = uiStateFlow.value.cardBinInfo?.cardType,
                        cardBank = uiStateFlow.value.cardBinInfo?.brand,
                        cardBrand = uiStateFlow.value.cardBinInfo?.bank,
                    )
                )
            }

            "FAILED" -> {
                postSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PaymentStatus.STATUS_FAILED,
                        amount = null,
                        orderId = txn.orderUid ?: "",
                        cardType = uiStateFlow.value.cardBinInfo?.cardType,
                        cardBank = uiStateFlow.value.cardBinInfo?.brand,
                        cardBrand = uiStateFlow.value.cardBinInfo?.bank,
                    )
                )
            }

            else -> {
                postSideEffect(
                    PaymentSideEffect.ShowPaymentStatus(
                        paymentStatus = PaymentStatus.STATUS_PENDING,
                        amount = null,
                        orderId = txn.orderUid ?: "",
                        cardType = uiStateFlow.value.cardBinInfo?.cardType,
                        cardBank = uiStateFlow.value.cardBinInfo?.brand,
                        cardBrand = uiStateFlow.value.cardBinInfo?.bank,
                    )
                )
            }
        }
    }

    /**
     * Sent as the payment's source in initPayment and mapped through mapScreenSource for every
     * analytics event.
     */
    var pageSource: String = ""

    /**
     * The "back" action is tracked first, so its event records payNowClicked before anything
     * changes.
     */
    fun onBackPressed() {
        val backPressParams = mutableMapOf(
            "back_press_on_juspay" to uiStateFlow.value.payNowClicked.toString()
        )
        trackAction("back")
        // While a payment started by pay now runs, back cancels the delegate's payment instead of
        // leaving the screen.
        if (uiStateFlow.value.payNowClicked) {
            paymentDelegate.cancel()
        } else {
            postSideEffect(
                PaymentSideEffect.NavigateBack
            )
        }
    }

/**
 * Analytics failures are logged and swallowed, so the save-card prompt flow continues even if
 * trackEvent throws. save_card_status is sent as the strings "TRUE" or "FALSE".
 */
fun fireSecureCardActionEvent(action: String) {
    try {
        analyticManager.trackEvent(
            eventName = "secure_card_bottomsheet_action",
            properties = mapOf(
                "page_source" to mapScreenSource(pageSource),
                "sku_code" to skuCode,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "pack_actual_cost" to uiStateFlow.value.amountBeforeTax,
                "pack_discounted_cost" to uiStateFlow.value.amountAfterTax,
                "pack_checkout_cost" to uiStateFlow.value.amountAfterTax,
                "talk_time_credited" to (uiStateFlow.value.amountAfterExtraTalkTime ?: uiStateFlow.value.amountBeforeTax),
                "card_type" to (uiStateFlow.value.cardBinInfo?.cardType ?: ""),
                "card_bank" to (uiStateFlow.value.cardBinInfo?.brand ?: ""),
                "save_card_status" to if (uiStateFlow.value.saveCardChecked) "TRUE" else "FALSE",
                "action" to action,
            )
        )
    } catch (e: Exception) {
        Log.e("AddNewCardViewModel", "Failed to fire secure_card_bottomsheet_action for $action")
    }
}

    /**
     * Carries the same properties as the action event, minus "action". It fires both when the
     * decision prompt opens and when the info sheet opens.
     */
    fun fireSecureCardSeenEvent() {
        try {
            analyticManager.trackEvent(
                eventName = "secure_card_bottomsheet_seen",
                properties = mapOf(
                    "page_source" to mapScreenSource(pageSource),
                    "sku_code" to skuCode,
                    "wallet_balance" to RuntimeConstants.userWalletBalance,
                    "pack_actual_cost" to uiStateFlow.value.amountBeforeTax,
                    "pack_discounted_cost" to uiStateFlow.value.amountAfterTax,
                    "pack_checkout_cost" to uiStateFlow.value.amountAfterTax,
                    "talk_time_credited" to (uiStateFlow.value.amountAfterExtraTalkTime ?: uiStateFlow.value.amountBeforeTax),
                    "card_type" to (uiStateFlow.value.cardBinInfo?.cardType ?: ""),
                    "card_bank" to (uiStateFlow.value.cardBinInfo?.brand ?: ""),
                    "save_card_status" to if (uiStateFlow.value.saveCardChecked) "TRUE" else "FALSE",
                )
            )
        } catch (e: Exception) {
            Log.e("AddNewCardViewModel", "Failed to fire secure_card_bottomsheet_seen")
        }
    }

    /**
     * Has side effects as well as a result: each call overwrites the three error fields and
     * cardInfo from the current state. It runs on every keystroke through onCardNumberChanged()
     * and again in payNow and onPayClicked.
     */
    private fun validateInputs(): Boolean {
        val cn = uiStateFlow.value.cardNumber.replace(" ", "").orEmpty()
        val expRaw = uiStateFlow.value.expiryDate.orEmpty()

        // --- Parse expiry: supports "MM/YY" or "MMYY" ---
        val (mm, yy) =
            if (expRaw.contains("/")) {
                if (expRaw.length == 5 && expRaw.contains("/")) {
                    val parts = expRaw.split("/")
                    val mmPart = parts[0].toIntOrNull()
                    val yyPart = parts[1].toIntOrNull()
                    mmPart to yyPart
                } else {
                    null to null
                }
            } else {
                val digits = expRaw.filter { it.isDigit() }
                val mmPart =
                    if (digits.length >= 2) digits.substring(0, 2).toIntOrNull() else null
                val yyPart =
                    if (digits.length >= 4) digits.substring(2, 4).toIntOrNull() else null
                mmPart to yyPart
            }

        // ---- Card number checks (non-blocking) ----
        val cleanCardNumber = cn.replace(" ", "")
        val cleaned = cleanCardNumber.replace("\\D".toRegex(), "") // keep only digits

        // Every second digit from the right is doubled, subtracting 9 when it passes 9. For
        // "4111111111111111" the sum is 8 + 7×2 + 8×1 = 30, which is a multiple of 10, so it
        // passes.
        fun isLuhnValid(number: String): Boolean {
            var sum = 0
            var alternate = false
            for (c in number.reversed()) {
                var n = c.digitToInt()
                if (alternate) {
                    n *= 2
                    if (n > 9) n -= 9
                }
                sum += n
                alternate = !alternate
            }
            return sum % 10 == 0
        }

        // A valid number must be exactly 16 digits, must not start with 0, and must pass the Luhn
        // check.
        val isValidCardNumberFormat = cleanCardNumber.length in 13..20
        val isDigitsOnly = cleaned.isNotEmpty() && cleaned.all { it.isDigit() } && !cleaned.startsWith("0")

        val isCardNumberValid = isValidCardNumberFormat &&
                isDigitsOnly &&
                isLuhnValid(cleaned) &&
                cleaned.length == 16 // If you want to restrict to 16 digits only. If not, change rule above.

        // Year from the current year up to 20 years ahead
        val isExpiryMonthValid = mm != null && mm in 1..12
        // With a current two-digit year Y, years Y to Y+20 pass. In year Y itself the month must
        // be at least the current month, so if the current month is 6, "05" of Y fails and "06"
        // passes.
        val isExpiryYearValid = yy != null && yy in ((Calendar.getInstance().get(Calendar.YEAR) % 100)..(Calendar.getInstance().get(Calendar.YEAR) % 100 + 20))
        val isExpiryStillValid = mm != null && yy != null && isExpiryMonthValid && isExpiryYearValid &&
                    (
                            (yy > (Calendar.getInstance().get(Calendar.YEAR) % 100)) ||
                                    (yy == (Calendar.getInstance().get(Calendar.YEAR) % 100) && mm >= (Calendar.getInstance()
                                        .get(Calendar.MONTH) + 1))
                            ) && yy <= (Calendar.getInstance().get(Calendar.YEAR) % 100 + 20)


        // ---- CVV check (always when typed) ----
        val isCvvValid = uiStateFlow.value.cvv.length == 3

        // The first matching text wins. An empty field gives no error, and a 15-digit Luhn-failing
        // number gives "Enter a valid card number".
        cardNumberError = if (cn.isEmpty()) {
            // Show errors only when user typed; otherwise don't nag on first render.
            null
        } else when {
            cn.any { !it.isDigit() } -> "Enter digits only"
            cn.length < 12 -> "Card number is too short"
            cn.length > 20 -> "Card number is too long"
            !isCardNumberValid -> "Enter a valid card number"
            else -> null
        }

        // Expiry and CVV errors also stay null while their field is empty, so untouched fields
        // show nothing.
        expiryDateError = if (expRaw.isEmpty()) null else if (isExpiryStillValid) null else "Enter a valid expiry (MM/YY)"
        cvvError = if (uiStateFlow.value.cvv.isEmpty()) null else if (isCvvValid) null else "Enter a valid CVV"

        // Final validity gate for the whole form
        val isFormValid =
            isCardNumberValid &&
                    isExpiryStillValid &&
                    isCvvValid

        // Keep the intermediate card info for the payment attempt only when the form is valid
        cardInfo =
            if (isFormValid) {
                // The month is zero-padded, so 5 becomes "05". cardType is left empty here; the
                // type that payNow sends comes from cardBinInfo instead.
                val cvv = uiStateFlow.value.cvv.orEmpty()
                val monthStr =
                    String.format(
                        "%02d",
                        mm
                    ) // safe after guard
                val yearStr =
                    yy.toString()
                CardInfo(
                    cardNumber = cn,
                    expiryMonth = monthStr,
                    expiryYear = yearStr,
                    cvv = cvv,
                    cardType = ""
                )
            } else {
                null
            }

        return isFormValid
    }

    /**
     * Example with symbol S, before-tax "100", extra talk time "20", sale "10" and coupon "5":
     * actual cost "S100.0", extra talk time amount "120" (credited amounts go without the
     * symbol, as the other payment screens give them), sale total "S130.0", coupon total
     * formatted from 125.0, sale amount formatted from 10.0.
     */
    private suspend fun updateInitialStates(paymentInitResponse: PaymentInitResponse) {
        // The result lands in state only through the single update below, so the totals read by
        // validateAndNavigatePaymentStatus come from this call.
        val symbol = currencyFormatter.getSymbol()

        val packActualCost = "$symbol${paymentInitResponse.amountBeforeTax.parseDoubleOrZero()}"
        val packDiscountedCost = "$symbol${paymentInitResponse.amountAfterTax.parseDoubleOrZero()}"
        // Stays null without extra talk time, which makes the trackAction and status paths fall
        // back to amountBeforeTax.
        val amountAfterExtraTT = if(paymentInitResponse.extraTalkTime != null) { paymentInitResponse.amountBeforeTax.parseDoubleOrZero().plus(paymentInitResponse.extraTalkTime.parseDoubleOrZero()).formatOptionalDecimals() } else null
        val juspayToken = paymentInitResponse.juspayClientToken ?: ""
        // The discount text gains the symbol. hasCouponDiscount is true only when the raw amount
        // parses and is above zero, so "0" or an unparsable value gives false.
        val couponComponents: CouponComponents? = paymentInitResponse.couponComponents?.copy(
            couponDiscountAmt = "$symbol${paymentInitResponse.couponComponents?.couponDiscountAmt.parseDoubleOrZero()}",
            hasCouponDiscount = paymentInitResponse.couponComponents?.couponDiscountAmt?.toDoubleOrNull()?.let {
                it > 0
            } ?: false
        )
        val amountAfterSale = "$symbol${paymentInitResponse.amountBeforeTax.parseDoubleOrZero().plus(paymentInitResponse.extraTalkTime.parseDoubleOrZero()
            .plus(paymentInitResponse.saleDiscountAmount.parseDoubleOrZero()))}"
        val packWithoutTT = (paymentInitResponse.amountBeforeTax.parseDoubleOrZero() +
                paymentInitResponse.extraTalkTime.parseDoubleOrZero() +
                paymentInitResponse.couponComponents?.couponDiscountAmt.parseDoubleOrZero()
                ).formatOptionalDecimals()
        val amountAfterSaleWithoutSymbol = paymentInitResponse.saleDiscountAmount.parseDoubleOrZero().formatOptionalDecimals()

        // Push all the loaded data into the state
        var job =
            updateState { state ->
                state.copy(
                    loadingState = 1,
                    amountBeforeTax = packActualCost,
                    amountAfterTax = packDiscountedCost,
                    amountAfterExtraTalkTime = amountAfterExtraTT,
                    juspayClientToken = juspayToken,
                    couponComponents = couponComponents,
                    saleDiscountAmount = amountAfterSaleWithoutSymbol,
                    totalCreditedAmountWithCoupon = packWithoutTT,
                    totalAmountWithSale = amountAfterSale,
                )
            }
        // Joining keeps the collector from handling the next event until these amounts are in
        // state.
        job.join()
    }


    // call for card validation
    fun onCardNumberChanged() {
        // Keeps cardBinNumber equal to the first six digits, then re-validates the form and sets
        // the button. It runs after every field change and after BIN info arrives.
        val cardNumber =
            uiStateFlow.value.cardNumber
                .replace(" ", "")
                .orEmpty()
        if (cardNumber.length >= 6) {
            val binForLookup = cardNumber.substring(0, 6)
            val current = uiStateFlow.value.cardBinNumber
            // The write is skipped when the BIN is unchanged, so typing beyond six digits leaves
            // cardBinNumber alone.
            if (binForLookup != current) {

                updateState { state -> state.copy(cardBinNumber = binForLookup) }
            }
        } else {
            // If number < 6, clear BIN state if it exists
            if (uiStateFlow.value.cardBinNumber.isNotEmpty() || uiStateFlow.value.cardBinInfo != null) {
                updateState { state ->
                    state.copy(
                        cardBinNumber = "",
                        cardBinInfo = null,
                        cardIcon = null,
                    )
                }
            }
        }

        // Called for its error and cardInfo side effects as well as its result; the errors reach
        // state only through payNow or onValidateInputs.
        var isFormValid = validateInputs()
        // The button is enabled (0, as the pay button reads it) only when the form is valid and BIN
        // info is present. Otherwise it stays 1.
        val isCardNumberValid = uiStateFlow.value.cardBinInfo != null

        updateState { state ->
            state.copy(
                paymentButtonState = if (isFormValid && isCardNumberValid) 0 else 1
            )
        }
    }

    /** Coupon the screen started the payment with; a retry starts it again with the same one. */
    var couponCode: String? = null
    /**
     * Each field's first-input event fires once for the life of this view model.
     */
    private var cardNumberTracked = false
    private var expiryTracked = false
    private var cvvTracked = false

    /**
     * Keeps digits only, at most 16, and clears the number's error until the next check. The brand
     * lookup runs when the first six digits (the BIN) are new, typed or pasted, or at any length
     * when the caller asks for it; below six digits the brand icon is cleared.
     */
    fun onCardNumberChanged(number: String, brandFetch: Boolean) {
        val newCardNumber = number.filter { it.isDigit() }.take(16)
        // This must be computed before onCardNumberChanged() stores the new BIN, or the comparison
        // would always find it unchanged. With "411111" stored, typing a seventh digit gives
        // false, while pasting "550000…" gives true.
        val newBin = newCardNumber.length >= 6 && newCardNumber.take(6) != uiStateFlow.value.cardBinNumber
        updateState { it.copy(cardNumber = newCardNumber, cardNumberError = null) }
        onCardNumberChanged()
        // Tracks "card" once, on the first non-empty number.
        if (!cardNumberTracked && newCardNumber.isNotEmpty()) {
            cardNumberTracked = true
            trackAction("card")
        }
        // An empty token means Ready has not arrived yet, so no lookup can be sent.
        val token = uiStateFlow.value.juspayClientToken
        if (token.isEmpty()) {
            Log.d("AddNewCardViewModel", "AddNewCardViewModel: onCardNumberChanged clientToken is null")
        } else if (newBin || brandFetch) {
            // The whole typed number goes with the token here; payNow's retry sends only the
            // stored BIN.
            paymentDelegate.updateStatus(newCardNumber, token)
        } else if (newCardNumber.length < 6) {
            updateState { it.copy(cardIcon = null) }
        }
    }

    /**
     * Stores at most four digits, month then year. A first digit of 2-9 is padded ("5" gives
     * "05") and months 13-19 become "12".
     */
    fun onExpiryDateChanged(changed: String) {
        // Traces: "5" gives "05", "527" gives "0527", "13" gives "12", "124" gives "124", and
        // "052" stays "052", so re-entering the stored text is stable.
        val first4Str = changed.filter { it.isDigit() }.take(4)
        var firstPart = ""
        if (first4Str.isNotEmpty()) {
            val firstDigit = first4Str[0]
            firstPart = when {
                firstDigit > '1' -> "0$firstDigit"
                first4Str.length == 1 -> firstDigit.toString()
                firstDigit == '1' && first4Str[1] > '2' -> "12"
                else -> "$firstDigit${first4Str[1]}"
            }
        }
        // A padded month used only one input digit, so the year starts right after it; otherwise
        // it starts after the month's two digits.
        val consumed = if (first4Str.isNotEmpty() && first4Str[0] > '1') 1 else firstPart.length
        val secondPartStr = if (first4Str.length > consumed) first4Str.substring(consumed) else ""
        firstPart += secondPartStr.take(2)
        updateState { it.copy(expiryDate = firstPart) }
        // Re-validates so the pay button follows each expiry change.
        onCardNumberChanged()
        if (!expiryTracked && firstPart.isNotEmpty()) {
            expiryTracked = true
            trackAction("expiry_date")
        }
    }

    fun onCvvChanged(changed: String) {
        // Keeps at most three digits, matching validateInputs, which accepts exactly three.
        val newCvv = changed.filter { it.isDigit() }.take(3)
        updateState { it.copy(cvv = newCvv, cvvError = null) }
        onCardNumberChanged()
        if (!cvvTracked && newCvv.isNotEmpty()) {
            cvvTracked = true
            trackAction("cvv")
        }
    }

    /**
     * The "save_card" action is tracked on every toggle, in either direction.
     */
    fun onSaveCardCheckToggled(saveCard: Boolean) {
        updateState { it.copy(saveCardChecked = saveCard) }
        trackAction("save_card")
    }

    /**
     * With save-card ticked, or with input that fails validation, payNow runs at once (it shows
     * the errors); otherwise the save-card prompt decides how to pay.
     */
    fun onPayClicked() {
        val saveCard = uiStateFlow.value.saveCardChecked
        // validateInputs runs here only when save-card is off, because the condition
        // short-circuits; payNow then validates again itself.
        if (saveCard || !validateInputs()) {
            payNow(saveCard)
        } else {
            updateState { it.copy(showDecisionSheet = true) }
            fireSecureCardSeenEvent()
        }
    }

    fun onTryAgainClicked() {
        // The third argument is ignored by initPayment.
        initPayment(skuCode, couponCode, false)
    }

    fun onKnowMoreClicked() {
        trackAction("know_more")
        updateState { it.copy(showInfoSheet = true) }
        fireSecureCardSeenEvent()
    }

    fun hideInfoSheet() {
        updateState { it.copy(showInfoSheet = false) }
    }

    fun hideDecisionSheet() {
        updateState { it.copy(showDecisionSheet = false) }
    }

    /** The prompt's primary action: the card is saved, both events are sent, then payment starts. */
    fun onSaveCardAndPay() {
        updateState { it.copy(saveCardChecked = true) }
        trackAction("save_card")
        updateState { it.copy(showDecisionSheet = false) }
        fireSecureCardActionEvent("secure_and_pay")
        payNow(true)
    }

    fun onPayWithoutSaving() {
        // Passing false to payNow leaves both saveToLocker and isTokenize off for this payment.
        updateState { it.copy(showDecisionSheet = false) }
        fireSecureCardActionEvent("not_now")
        payNow(false)
    }

    /** The errors are pushed into state only when validation fails; valid input leaves it untouched. */
    fun onValidateInputs() {
        if (!validateInputs()) {
            updateState {
                // the view model's own texts: inside the update the state's same-named fields shadow them
                it.copy(cardNumberError = this@AddNewCardViewModel.cardNumberError, expiryDateError = this@AddNewCardViewModel.expiryDateError,
                    cvvError = this@AddNewCardViewModel.cvvError)
            }
        }
    }

    /**
     * Starts with the button at 1 (not enabled) and a default, non-null CouponComponents. With
     * that default, the coupon branch of the status amount applies only if its own
     * hasCouponDiscount is true.
     */
    override fun createInitialState(): AddNewCardState =
        AddNewCardState(
            loadingState = 0,
            paymentButtonState = 1,
            cardNumber = "",
            cvv = "",
            expiryDate = "",
            cardIcon = null,
            cardBinInfo = null,
            saveCardChecked = false,
            cardNumberError = null,
            expiryDateError = null,
            cvvError = null,
            isSaleOn = false,
            isPackSaleOn = false,
            showInfoSheet = false,
            showDecisionSheet = false,
            amountBeforeTax = "",
            amountAfterTax = "",
            amountAfterExtraTalkTime = null,
            juspayClientToken = "",
            cardBinNumber = "",
            payNowClicked = false,
            couponComponents = CouponComponents(),
            saleDiscountAmount = "",
            totalCreditedAmountWithCoupon = "",
            totalAmountWithSale = ""
        )


    /**
     * Every change goes through copy inside updateState. amountBeforeTax and amountAfterTax hold
     * symbol-prefixed text such as "S100.0", while the extra-talk-time, coupon and sale-amount
     * texts carry no symbol. totalAmountWithSale does carry the symbol.
     */
    data class AddNewCardState(
        val loadingState: Int,
        val cardNumber: String,
        val cardBinNumber: String,
        val cvv: String,
        val expiryDate: String,
        val paymentButtonState: Int,
        val cardIcon: Int?,
        val cardBinInfo: CardBinInfo?,
        val saveCardChecked: Boolean,
        val cardNumberError: String?,
        val expiryDateError: String?,
        val cvvError: String?,
        val showFieldErrors: Boolean = false,
        val internetAvailable: Boolean = true,
        val orderDetails: Any? = null,
        val isPaymentProcessed: Boolean = false,
        val paymentStatus: Int = 5,
        val isSaleOn: Boolean,
        val isPackSaleOn: Boolean,
        val showInfoSheet: Boolean,
        val showDecisionSheet: Boolean,
        val amountBeforeTax: String,
        val amountAfterTax: String,
        val amountAfterExtraTalkTime: String?,
        val juspayClientToken: String,
        val payNowClicked: Boolean,
        val couponComponents: CouponComponents?,
        val saleDiscountAmount: String,
        val totalCreditedAmountWithCoupon: String,
        val totalAmountWithSale: String
    )
}
