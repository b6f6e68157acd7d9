/*
 * Runs a checkout screen: it asks a payment delegate to set up a pack purchase, turns the
 * delegate's event stream into screen state, and hands the chosen UPI app, saved card or QR code
 * back to the delegate. User input arrives through performAction and the public methods, which
 * update UserPaymentMethodsState and post side effects for navigation, toasts and the status
 * screen. Each of the delegate's success, failure, pending and cancel events ends in
 * validateAndNavigatePaymentStatus, which fetches the final status and maps it to one status side
 * effect. The pay button's state is recomputed by updatePayEnabledState after changes to
 * selection, CVV or loaded options, and it stays locked while a payment is in flight.
 */
package com.fendelor.payment.viewmodel

import android.graphics.Bitmap
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.payments.PaymentMethodsEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.runtime.AbandonedPayment
import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.remote.payment.AvailableCouponRemote
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.SavedCard
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.parseDoubleOrZero
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.data.data.payment.ConnectoPaymentCardType
import com.galdafen.model.CardValidator
import com.galdafen.model.PaymentCardType
import com.galdafen.model.PaymentMethodType
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import javax.inject.Inject

/**
 * Takes its dependencies from the Hilt constructor, except the payment delegate, which Koin
 * supplies. It also implements PaymentMethodsEventBridge itself, and its overrides of that
 * interface forward their arguments unchanged to the injected bridge, so callers can send
 * analytics through the view model.
 */
@HiltViewModel
class UserPaymentMethodsViewModel @Inject constructor(
    private val callState: UserCallManager,
    private val userExperimentUseCase: UserExperimentUseCase,
    internal val paymentRuntimeState: PaymentRuntimeState,
    private val currencyFormatter: CurrencyFormatter,
    private val upiPolicy: UpiListPolicy,
    private val timerRunner: TimerRunner,
    internal val globalRecordsManager: GlobalRecordsManager,
    internal val genericUseCase: GenericUseCase,
    private val paymentMethodsEventBridge: PaymentMethodsEventBridge
) :
    BaseViewModel<UserPaymentMethodsViewModel.UserPaymentMethodsState, BaseSideEffect>(),
    PaymentMethodsEventBridge,
    KoinComponent {

    /**
     * Koin's inject resolves this lazily on first access, through the global context that getKoin
     * returns; that first access comes from the gateway collector started in init.
     */
    internal val paymentDelegate: INewPaymentDelegate by inject()

    //payment events
    private var paymentCallbackJob: Job? = null

    // QR code timer state
    var timerJob: Job? = null

    /**
     * The starting state before any options load. loaderState 0 and paymentButtonState 1 keep the
     * pay button disabled, and both selection indices are -1, meaning nothing is chosen. UPI
     * counts as enabled, isCountryIndia starts true and callId is -1.
     */
    override fun createInitialState(): UserPaymentMethodsState {
        // qrTimerRemainingSeconds starts as "0:0", the same unpadded minutes:seconds form that
        // observeQrTimer writes.
        return UserPaymentMethodsState(
            skuCode = "",
            analyticsSource = "",
            navigateBackTo = null,
            selectedPack = null,
            showBackConfirmationDialog = false,
            showDialog = 0,
            currentScreenState = 0,
            newPaymentState = NewPaymentState(
                loaderState = 0,
                amountBeforeTax = "",
                amountAfterTax = "",
                gstAmount = "",
                discountAmount = "",
                extraTalkTime = "",
                amountAfterExtraTalkTime = null,
                backConfirmation = 0,
                sourceUpiAppsList = emptyList<Any>(),
                jusPayUPIAppsList = emptyList<Any>(),
                availableUpiApps = emptyList<Any>(),
                taxComponents = emptyList<Any>(),
                isCardFlowDisabled = false,
                isUpiEnabled = true,
                saleDiscountAmount = "",
                couponComponents = CouponComponents(),
                totalAmountWithCoupon = "",
                totalAmountWithDiscount = "",
                totalExtraAmountWithSale = "",
                totalAmountWithSale = "",
                totalCreditedAmountWithCoupon = "",
                selectedUpiAppIndex = -1,
                jusPayClientToken = "",
                savedCards = emptyList<SavedCard>(),
                selectedCardIndex = -1,
                cardCvv = "",
                cvvEnterRecorded = false,
                onPayCtaTapped = false,
                isUpiCollectDisabled = false,
                isQREnabled = false,
                qrCodeImageBitmap = null,
                paymentButtonState = 1,
            ),
            callId = -1L,
            showGstDialogue = false,
            showTaxBreakDown = false,
            cvvError = "",
            isCountryIndia = true,
            discountApplied = false,
            packSaleEnabled = false,
            saleEnabled = false,
            isCouponApplied = false,
            showCouponAppliedDialogue = false,
            shownCouponAppliedDialogue = false,
            appliedCouponData = null,
            bestCouponId = null,
            isFromCouponFlow = false,
            showQRDialog = false,
            qrTimerRemainingSeconds = "0:0",
            qrButtonState = false
        )
    }

    /**
     * Screen-wide state. navigateBackTo and bestCouponId keep their old values when
     * GetPaymentOptions brings null. Once DismissOfferDialog sets showDialog to 2,
     * applyPaymentOptions keeps it at 2 across reloads. Once isCouponApplied is true, the code
     * only ever sets it true again. currentScreenState mirrors the call manager's screen state
     * through handleCallState. isPointsPopupShown is set only by OnPointsPopupDismiss.
     */
    data class UserPaymentMethodsState(
        val skuCode: String,
        val analyticsSource: String,
        val navigateBackTo: String?,
        val selectedPack: RechargePack?,
        val showBackConfirmationDialog: Boolean,
        val showDialog: Int,
        val currentScreenState: Int,
        val newPaymentState: NewPaymentState,
        val callId: Long,
        val showGstDialogue: Boolean,
        val showTaxBreakDown: Boolean,
        val cvvError: String,
        val isCountryIndia: Boolean,
        val discountApplied: Boolean,
        val packSaleEnabled: Boolean,
        val saleEnabled: Boolean,
        val isCouponApplied: Boolean,
        val showCouponAppliedDialogue: Boolean,
        val shownCouponAppliedDialogue: Boolean,
        val appliedCouponData: AvailableCouponRemote?,
        val bestCouponId: String?,
        val isFromCouponFlow: Boolean,
        val showQRDialog: Boolean,
        val qrTimerRemainingSeconds: String,
        val qrButtonState: Boolean,
        val showPromotionalBanner: Boolean = false,
        val showPointsPopup: Boolean = false,
        val isPointsPopupShown: Boolean = false
    )

    /**
     * Checkout data from the gateway's Ready response plus the user's selection. Amounts are kept
     * as the strings the response gives, with "" when one is missing. selectedUpiAppIndex indexes
     * availableUpiApps and selectedCardIndex indexes savedCards; -1 means none, and each selection
     * action clears the other index. paymentButtonState is 0 when paying is allowed and 1 when it
     * is not. It becomes 2 when processCardPayment hands a method to the gateway, and stays 2
     * until validateAndNavigatePaymentStatus resets it.
     */
    data class NewPaymentState(
        val loaderState: Int,
        val amountBeforeTax: String,
        val amountAfterTax: String,
        val gstAmount: String,
        val discountAmount: String,
        val extraTalkTime: String,
        val amountAfterExtraTalkTime: String?,
        val backConfirmation: Int,
        val sourceUpiAppsList: List<Any>,
        val jusPayUPIAppsList: List<Any>,
        val availableUpiApps: List<Any>,
        val taxComponents: List<Any>,
        val isCardFlowDisabled: Boolean,
        val isUpiEnabled: Boolean,
        val saleDiscountAmount: String,
        val couponComponents: CouponComponents?,
        val totalAmountWithCoupon: String,
        val totalAmountWithDiscount: String,
        val totalExtraAmountWithSale: String,
        val totalAmountWithSale: String,
        val totalCreditedAmountWithCoupon: String,
        val selectedUpiAppIndex: Int,
        val jusPayClientToken: String,
        val savedCards: List<SavedCard>,
        val selectedCardIndex: Int,
        val cardCvv: String,
        val cvvEnterRecorded: Boolean,
        val onPayCtaTapped: Boolean,
        val isUpiCollectDisabled: Boolean,
        val isQREnabled: Boolean,
        val qrCodeImageBitmap: Bitmap?,
        val paymentButtonState: Int,
        val checkoutQrBonusLabel: String? = null,
        val offerText: String? = null,
        val offerTextWithCoupon: String? = null,
    )

    /**
     * Three collectors start as soon as the view model is built: gateway events, the call
     * manager's state and the shared timer's events. All three run before any screen action
     * arrives.
     */
    init {

        paymentCallbackJob?.cancel()
        paymentCallbackJob = launchCallIO(observePaymentGatewayCallbacks())

        launchCall(handleCallState())

        // The QR countdown text comes from TimerRunner's event flow, not from timerJob, so
        // cancelling timerJob alone would not stop it; dismissPaymentScreen also cancels timer 13.
        launchCallIO(observeQrTimer())
    }

    /**
     * Koin's inject resolves through getKoin, so paymentDelegate comes from the app-wide
     * GlobalContext.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Ready fills the options, the app and card lists fill their sections, and every payment
     * outcome triggers a fresh transaction validation through the delegate.
     */
    private fun observePaymentGatewayCallbacks(): suspend CoroutineScope.() -> Unit = {
        paymentDelegate.getPaymentEvents().collect { callback ->
            when (callback) {
                is NewPaymentDelegateCallBacks.Ready -> applyPaymentOptions(callback)
                // Once the SDK is up it is asked for the phone's UPI apps (InitStuff's request, which needs it up).
                is NewPaymentDelegateCallBacks.InitSuccess -> if (callback.isInitSuccess) paymentDelegate.resetPayment()
                is NewPaymentDelegateCallBacks.UpiAppsReceived -> updateJusPayUpiList(ArrayList<Any>(callback.upiApps.filterNotNull()))
                is NewPaymentDelegateCallBacks.SavedCards -> {
                    // The gateway's cards, as ObservePaymentGatewayCallbacks maps them: the label is brand and issuer
                    // joined by a space, and any card type other than CREDIT maps to DEBIT.
                    val savedCardList = callback.savedCards.filterIsInstance<PaymentMethodType.SavedCard>().map { model -> SavedCard(id = model.cardToken, cardName = "${model.cardBrand} ${model.cardIssuer}", lastFourDigits = model.cardNumber.takeLast(4), expiryMonth = model.cardExpMonth, expiryYear = model.cardExpYear, bankCode = model.bankCode, cardType = if (model.paymentCardType == PaymentCardType.CREDIT) ConnectoPaymentCardType.CREDIT else ConnectoPaymentCardType.DEBIT, cardBrand = model.cardBrand, cardIssuer = model.cardIssuer) }
                    // The saved card list is replaced as a whole, but selectedCardIndex is kept.
                    // An old index may now point at a different card, or past the end; in the
                    // second case updatePayEnabledState's range check keeps the button disabled.
                    updateState { copy(newPaymentState = newPaymentState.copy(savedCards = savedCardList)) }
                    // Recomputed because a card index stored earlier may only become valid once
                    // the cards arrive.
                    updatePayEnabledState()
                }
                is NewPaymentDelegateCallBacks.QRCodeInfoData -> {
                    // The bitmap is stored even when it is null; the countdown and the poll start
                    // only for a real image.
                    updateState { copy(newPaymentState = newPaymentState.copy(qrCodeImageBitmap = callback.qrBitmap)) }
                    if (callback.qrBitmap != null) {
                        // Starts timer 13; observeQrTimer turns its TimeRemaining events into the
                        // countdown text.
                        timerRunner.startTimer(13, 300L)
                        // One poll per QR code: an earlier one is cancelled first.
                        timerJob?.cancel()
                        timerJob = launchCallIO { pollPaymentStatusAndNavigate() }
                    }
                }
                // A pending or cancelled payment leaves the pack abandoned; success and failure end it.
                is NewPaymentDelegateCallBacks.PaymentSuccess, is NewPaymentDelegateCallBacks.PaymentFailed -> {
                    // Success and failure both clear the terminal runtime state before the status
                    // fetch. The fetched status, not the type of callback, decides which status
                    // side effect is posted.
                    paymentRuntimeState.clearTerminal()
                    validateAndNavigatePaymentStatus()
                }
                is NewPaymentDelegateCallBacks.PaymentPending, is NewPaymentDelegateCallBacks.UserCancelled -> {
                    // setAbandonedFlag runs before the status fetch and may skip recording
                    // anything, depending on navigateBackTo, the welcome-pack flag and
                    // selectedPack.
                    setAbandonedFlag()
                    validateAndNavigatePaymentStatus()
                }
                else -> Unit
            }
        }
    }

    /**
     * Applies a Ready response in a fixed order. It starts the gateway order when a client token
     * is present, marks the opening coupon as applied, and writes the response and the derived
     * totals into state. Only after that update is joined does it re-sort the UPI apps and
     * recompute the button. The join matters because updatePayEnabledState reads state.value and
     * must see loaderState 1.
     */
    private suspend fun applyPaymentOptions(ready: NewPaymentDelegateCallBacks.Ready) {
        // A worked example of the totals: amountBeforeTax "99", couponDiscountAmt "20" and
        // extraTalkTime "10" give totalAmountWithCoupon 119 and totalCreditedAmountWithCoupon 129,
        // each then formatted by formatOptionalDecimals. Nullable fields fall back to "", empty
        // lists or false, except isUpiEnabled, which falls back to true.
        val response = ready.paymentInitResponse
        // The gateway session starts only for a non-empty client token.
        response.juspayClientToken?.takeIf { it.isNotEmpty() }?.let { paymentDelegate.startOrder(it) }
        // The coupon the screen was opened with (applied from the coupon list) shows as applied, as Apply on its card does.
        val listCoupon = response.couponComponents?.bestCoupon?.takeIf { it.couponId != null && it.couponId == state.value.bestCouponId }
        // showDialog becomes 1 only when extra talk time is present, no bestCouponId is stored and
        // the dialog was not already at 2. For example, extraTalkTime "10" with no coupon and
        // showDialog 0 gives 1. The same response after a coupon is applied, or after the dialog
        // was dismissed to 2, gives 2.
        updateState {
            copy(
                showDialog = if (!response.extraTalkTime.isNullOrEmpty() && bestCouponId.isNullOrEmpty() && showDialog != 2) 1 else 2,
                appliedCouponData = listCoupon ?: appliedCouponData,
                isCouponApplied = isCouponApplied || listCoupon != null,
                newPaymentState = newPaymentState.copy(
                    loaderState = 1,
                    amountBeforeTax = response.amountBeforeTax ?: "",
                    amountAfterTax = response.amountAfterTax ?: "",
                    gstAmount = response.gst ?: "",
                    discountAmount = response.discountAmount ?: "",
                    extraTalkTime = response.extraTalkTime ?: "",
                    amountAfterExtraTalkTime = response.amountAfterExtraTalkTime,
                    // the pack's amount before its coupon: the discounted amount and the discount
                    totalAmountWithCoupon = (response.amountBeforeTax.parseDoubleOrZero() + response.couponComponents?.couponDiscountAmt.parseDoubleOrZero()).formatOptionalDecimals(),
                    // credited with a coupon: the discounted amount, the extra talk time and the discount, as the card and UPI ID screens add them
                    totalCreditedAmountWithCoupon = (response.amountBeforeTax.parseDoubleOrZero() + response.extraTalkTime.parseDoubleOrZero() + response.couponComponents?.couponDiscountAmt.parseDoubleOrZero()).formatOptionalDecimals(),
                    backConfirmation = response.backConfirmation ?: 0,
                    sourceUpiAppsList = response.enabledUpiApps ?: emptyList(),
                    taxComponents = response.taxComponents ?: emptyList(),
                    isCardFlowDisabled = response.isCardFlowDisabled ?: false,
                    isUpiEnabled = response.isUpiEnabled ?: true,
                    saleDiscountAmount = response.saleDiscountAmount ?: "",
                    couponComponents = response.couponComponents,
                    jusPayClientToken = response.juspayClientToken ?: "",
                    isUpiCollectDisabled = response.isUpiCollectDisabled ?: false,
                    isQREnabled = response.isQrEnabled ?: false
                )
            )
        }.join()
        // Rebuilds availableUpiApps from the new enabledUpiApps together with whatever gateway
        // apps have already arrived.
        sortAndFilterUpiApps()
        // loaderState is now 1, so the button can leave its loading-disabled state if a valid
        // selection exists.
        updatePayEnabledState()
    }

    /**
     * Copies the call manager's screen state into UserPaymentMethodsState on each emission, for
     * the screen to read. The navigation branches read the manager's current value directly
     * instead.
     */
    private fun handleCallState(): suspend CoroutineScope.() -> Unit = {
        callState.callState.collect { callManagerState ->
            updateState { copy(currentScreenState = callManagerState.currentScreenState) }
        }
    }

    // Timer id 13 is the QR code payment timer
    private fun observeQrTimer(): suspend CoroutineScope.() -> Unit = {
        timerRunner.timerEventFlow.collect { event ->
            if (event is TimerCallBack.QrCodeTimer.TimeRemaining) {
                // Whole minutes and the remaining seconds, without padding: 125 seconds gives
                // "2:5" and 60 gives "1:0".
                val remaining = "${event.timeInSeconds / 60}:${event.timeInSeconds % 60}"
                updateState { copy(qrTimerRemainingSeconds = remaining) }
            }
        }
    }

    /**
     * Reads the experiment on each initialisePayment call. Only the value 1 turns the tax
     * breakdown on; any other value turns it off.
     */
    private fun getUserExperiments(): suspend CoroutineScope.() -> Unit = {
        val showTaxBreakDown = userExperimentUseCase.getUserExperiement("show_tax_break_down")
        updateState { copy(showTaxBreakDown = showTaxBreakDown == 1) }
    }

    // ── Analytics Events ────────────────────────────────────────────────

    override fun trackPaymentMethodsScreen(
        action: String, pageSource: String, skuCode: String, packActualCost: String, packCheckoutCost: String,
        talkTimeCredited: String?, optionType: String, optionName: String, cardType: String, cardBrand: String,
        cardIssuer: String, isSaleOn: Boolean, packOnSale: Boolean, couponCode: String, isCouponApplied: Boolean,
        upiAppName: String?, backPressOnJuspay: Boolean
    ) = paymentMethodsEventBridge.trackPaymentMethodsScreen(
        action, pageSource, skuCode, packActualCost, packCheckoutCost, talkTimeCredited, optionType, optionName,
        cardType, cardBrand, cardIssuer, isSaleOn, packOnSale, couponCode, isCouponApplied, upiAppName, backPressOnJuspay
    )

    /**
     * Fills the bridge's screen event with defaults for the optional card fields. additionalInfo
     * goes into the upiAppName slot and isPayCtaTapped into the last slot, backPressOnJuspay, by
     * position.
     */
    fun trackPaymentOptionAction(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String?,
        optionType: String,
        optionName: String = "",
        cardType: String = "",
        cardBrand: String = "",
        cardIssuer: String = "",
        saleEnabled: Boolean,
        packSaleEnabled: Boolean,
        couponCode: String,
        isCouponApplied: Boolean,
        additionalInfo: String? = null,
        isPayCtaTapped: Boolean = false
    ) {
        paymentMethodsEventBridge.trackPaymentMethodsScreen(
            action,
            pageSource,
            skuCode,
            packActualCost,
            packCheckoutCost,
            talkTimeCredited,
            optionType,
            optionName,
            cardType,
            cardBrand,
            cardIssuer,
            saleEnabled,
            packSaleEnabled,
            couponCode,
            isCouponApplied,
            additionalInfo,
            isPayCtaTapped
        )
    }

    override fun trackPaymentMethodError(couponCode: String, isCouponApplied: String, pageSource: String) {
        paymentMethodsEventBridge.trackPaymentMethodError(couponCode, isCouponApplied, pageSource)
    }

    override fun trackPaymentMethodAction(
        action: String,
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        paymentMethodsEventBridge.trackPaymentMethodAction(
            action,
            skuCode,
            pageSource,
            packActualCost,
            packDiscountedCost,
            packCheckoutCost
        )
    }

    override fun trackPaymentMethodCta(
        skuCode: String,
        pageSource: String,
        couponCode: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        paymentMethodsEventBridge.trackPaymentMethodCta(
            skuCode,
            pageSource,
            couponCode,
            packActualCost,
            packDiscountedCost,
            packCheckoutCost
        )
    }

    override fun trackPaymentMethodSelect(gstDetails: String, action: String) {
        paymentMethodsEventBridge.trackPaymentMethodSelect(gstDetails, action)
    }

    override fun trackPaymentMethodOptionAction(
        analyticalSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String?,
        saleEnabled: Boolean,
        packSaleEnabled: Boolean,
        isCouponApplied: Boolean
    ) {
        paymentMethodsEventBridge.trackPaymentMethodOptionAction(
            analyticalSource,
            skuCode,
            packActualCost,
            packCheckoutCost,
            talkTimeCredited,
            saleEnabled,
            packSaleEnabled,
            isCouponApplied
        )
    }

    override fun trackRechargeDone(amountPaid: String) {
        paymentMethodsEventBridge.trackRechargeDone(amountPaid)
    }

    override fun trackNonSpecialRechargeSuccess() {
        paymentMethodsEventBridge.trackNonSpecialRechargeSuccess()
    }

    override fun trackPaymentMethodTap(gstDetails: String) {
        paymentMethodsEventBridge.trackPaymentMethodTap(gstDetails)
    }

    override fun trackPaymentMethodView(
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    ) {
        paymentMethodsEventBridge.trackPaymentMethodView(
            skuCode,
            pageSource,
            packActualCost,
            packDiscountedCost,
            packCheckoutCost
        )
    }

    override fun trackPaymentMethodSwitch(
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String
    ) {
        paymentMethodsEventBridge.trackPaymentMethodSwitch(
            pageSource,
            skuCode,
            packActualCost,
            packCheckoutCost,
            talkTimeCredited
        )
    }

    override fun trackPaymentMethodSubmit(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String
    ) {
        paymentMethodsEventBridge.trackPaymentMethodSubmit(
            action,
            pageSource,
            skuCode,
            packActualCost,
            packCheckoutCost,
            talkTimeCredited
        )
    }

    /**
     * Maps the stored analyticsSource to an analytics page source. "UserCallRoute" becomes
     * "incall_add_balance" and an empty source becomes "wallet"; every other listed name, and any
     * unlisted value, passes through unchanged.
     */
    fun getSource(): String {

        val source = state.value.analyticsSource
        Log.d("UserPaymentMethodsVM", "getSource: $source")
        return when (source) {
            "history_wallet" -> "history_wallet"
            "history_chat" -> "history_chat"
            "profile_wallet" -> "profile_wallet"
            "UserCallRoute" -> "incall_add_balance"
            "home_chat" -> "home_chat"
            "random_chat" -> "random_chat"
            "home_wallet_click" -> "home_wallet_click"
            "" -> "wallet"
            "available_coupon" -> "available_coupon"
            else -> source
        }
    }

    // Only packs abandoned on the way back to home or wallet are flagged
    fun setAbandonedFlag() {
        // navigateBackTo comes from GetPaymentOptions; when it is null the check below fails and
        // nothing is recorded.
        val navigateBackTo = state.value.navigateBackTo
        if (navigateBackTo != "HomeScreen" && navigateBackTo != "wallet") {
            Log.d(
                "UserPaymentMethodsVM",
                "AbandonedPack: Skipping setAbandonedFlag due to navigateBackTo=$navigateBackTo"
            )
            return
        }
        // A welcome-pack flag that is false or null lets the record through; only true skips it.
        if (RuntimeConstants.isWelcomePackEligible != true) {
            val selectedPack = state.value.selectedPack
            val source = getSource()
            Log.d(
                "UserPaymentMethodsVM",
                "AbandonedPack: setAbandonedFlag pack=$selectedPack source=$source navBackTo=$navigateBackTo"
            )
            // Without a selected pack there is nothing to record, so the call ends after the log.
            if (selectedPack != null) {
                launchCall {
                    paymentRuntimeState.setAbandonedPayment(AbandonedPayment(selectedPack, source, true))
                }
            }
        }
    }

    /**
     * Fetches the order status from the delegate and turns it into one ShowPaymentStatus side
     * effect: 0 with the credited amount for "COMPLETED", 1 for "FAILED", and 2 for any other
     * status or a failed fetch. A successful result holding null ends the method with no side
     * effect, before the pay button is reset.
     */
    suspend fun validateAndNavigatePaymentStatus() {
        val result = paymentDelegate.fetchPaymentStatus()
        // A failed fetch reports status 2 with an empty order id and no method details. It returns
        // before onPayCtaTapped and paymentButtonState are reset.
        if (result.exceptionOrNull() != null) {
            Log.e("UserPaymentMethodsVM", "validateAndNavigatePaymentStatus: Error validating transaction")
            postSideEffect2(
                PaymentSideEffect.ShowPaymentStatus(
                    2,
                    null,
                    callState.callState.value.currentScreenState,
                    orderId = ""
                )
            )
            return
        }
        val response = result.getOrNull() ?: return

        // Picks the amount shown and tracked on success. With a coupon discount it is the coupon's
        // credited total. Otherwise, when there is no sale discount, it is
        // amountAfterExtraTalkTime, or amountBeforeTax when that is null; with a sale discount it
        // is totalAmountWithSale. For example, no coupon discount, saleDiscountAmount "" and
        // amountAfterExtraTalkTime "110" give "110".
        val couponComponents = state.value.newPaymentState.couponComponents
        val amount = if (couponComponents != null && couponComponents.hasCouponDiscount) {
            state.value.newPaymentState.totalCreditedAmountWithCoupon
        } else if (state.value.newPaymentState.saleDiscountAmount.isEmpty()) {
            state.value.newPaymentState.amountAfterExtraTalkTime ?: state.value.newPaymentState.amountBeforeTax
        } else if (state.value.newPaymentState.saleDiscountAmount.isNotEmpty()) {
            state.value.newPaymentState.totalAmountWithSale
        } else {
            state.value.newPaymentState.amountBeforeTax
        }
        // The method label follows the UPI index alone, so any case without a chosen UPI app,
        // including no selection at all, is labelled "card".
        val paymentMethod = if (state.value.newPaymentState.selectedUpiAppIndex != -1) "upi_app" else "card"
        // getOrNull yields null for an index past the end of the list, and the nullable cast then
        // keeps that null, so upiAppName is null.
        val upiApp = if (state.value.newPaymentState.selectedUpiAppIndex != -1) {
            state.value.newPaymentState.availableUpiApps
                .getOrNull(state.value.newPaymentState.selectedUpiAppIndex) as PaymentMethodType.UpiApp?
        } else {
            null
        }
        // The balance is refreshed for every status that reaches this point, not only on success.
        // Its callback writes the new balance, welcome-pack eligibility and sale flag into
        // RuntimeConstants.
        globalRecordsManager.fetchUserBalance(true, { RuntimeConstants.updateBalance(it.userBalance, it.isUserEligibleForWelcomePack, it.isSaleEnabled) })
        // Clears the in-flight flags first. updatePayEnabledState returns early while
        // paymentButtonState is 2, so without this joined reset the button would stay locked after
        // the payment ends.
        updateState { copy(newPaymentState = newPaymentState.copy(onPayCtaTapped = false, paymentButtonState = 1)) }.join()
        updatePayEnabledState()

        // "INITIATED", "CHARGED" and any unknown status all post status 2 together with the order
        // id and the method details.
        when (response.status) {
            "COMPLETED" -> {
                // A completed payment is tracked twice: once as a plain recharge success, and once
                // as a recharge with the amount chosen above.
                trackNonSpecialRechargeSuccess()
                trackRechargeDone(amount)
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        0,
                        amount,
                        callState.callState.value.currentScreenState,
                        orderId = response.orderUid ?: "",
                        optionType = paymentMethod,
                        upiAppName = upiApp?.appName
                    )
                )
            }

            "FAILED" -> {
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        1,
                        null,
                        callState.callState.value.currentScreenState,
                        orderId = response.orderUid ?: "",
                        optionType = paymentMethod,
                        upiAppName = upiApp?.appName
                    )
                )
            }

            "INITIATED", "CHARGED" -> {
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        2,
                        null,
                        callState.callState.value.currentScreenState,
                        orderId = response.orderUid ?: "",
                        optionType = paymentMethod,
                        upiAppName = upiApp?.appName
                    )
                )
            }

            else -> {
                postSideEffect2(
                    PaymentSideEffect.ShowPaymentStatus(
                        2,
                        null,
                        callState.callState.value.currentScreenState,
                        orderId = response.orderUid ?: "",
                        optionType = paymentMethod,
                        upiAppName = upiApp?.appName
                    )
                )
            }
        }
    }

    /**
     * Starts the experiment lookup and asks the delegate to set up the order. The outcome comes
     * back later as a Ready event to observePaymentGatewayCallbacks, not as a return value. callId
     * is taken from state and is -1 from the initial state unless something sets it.
     */
    fun initialisePayment(
        skuCode: String,
        source: String,
        availableCoupon: String?,
        isSpecial: Boolean,
    ) {
        launchCallIO(getUserExperiments())
        Log.d("UserPaymentMethodsVM", "initialisePayment called")
        paymentDelegate.initialisePayment(
            InitialisePayment(
                skuCode,
                source,
                state.value.callId,
                isSpecial,
                availableCoupon
            )
        )
    }

    /**
     * Dispatches each screen action. The analytics calls in these branches read amounts from
     * newPaymentState, which holds empty strings until the first Ready event, so actions taken
     * before then report empty amounts.
     */
    fun performAction(action: PaymentMethodAction) {
        when (action) {
            is PaymentMethodAction.ConfirmBackAction -> {
                // The talk-time slot gets amountAfterExtraTalkTime, or amountBeforeTax when the
                // response had none; the same fallback recurs in the other back and add actions.
                trackPaymentMethodSubmit(
                    "yes",
                    getSource(),
                    state.value.skuCode,
                    state.value.newPaymentState.amountBeforeTax,
                    state.value.newPaymentState.amountAfterTax,
                    state.value.newPaymentState.amountAfterExtraTalkTime
                        ?: state.value.newPaymentState.amountBeforeTax
                )
                updateState { copy(showBackConfirmationDialog = false) }
                // The call route goes back only while the call manager's screen state is 3 or 1,
                // and goes home otherwise. Chat and wallet routes go back, and any other value,
                // including null, goes home.
                when (state.value.navigateBackTo) {
                    "UserCallRoute" -> {
                        // Outside an active call screen there is nothing to go back to
                        if (callState.callState.value.currentScreenState != 3
                            && callState.callState.value.currentScreenState != 1
                        ) {
                            postSideEffect2(PaymentSideEffect.NavigateToUserHomeScreen)
                        } else {
                            postSideEffect2(PaymentSideEffect.NavigateBack)
                        }
                    }

                    "UserChatRoute" -> postSideEffect2(PaymentSideEffect.NavigateBack)
                    "wallet" -> postSideEffect2(PaymentSideEffect.NavigateBack)
                    else -> postSideEffect2(PaymentSideEffect.NavigateToUserHomeScreen)
                }
            }

            is PaymentMethodAction.AddUpi -> {
                val skuCode = action.skuCode
                val bestCouponId = action.bestCouponId
                val newPaymentState = state.value.newPaymentState
                val jusPayClientToken = newPaymentState.jusPayClientToken
                val amountAfterExtraTalkTime = newPaymentState.amountAfterExtraTalkTime
                // The UPI-adding screen needs the gateway client token, which only a Ready event
                // can fill; while it is empty the tap does nothing beyond a log.
                if (jusPayClientToken.isEmpty()) {
                    Log.d("UserPaymentMethodsVM", "onAddUpiClicked: juspayClientToken null")
                    return
                }
                trackPaymentOptionAction(
                    "add_upi",
                    getSource(),
                    state.value.skuCode,
                    newPaymentState.amountBeforeTax,
                    newPaymentState.amountAfterTax,
                    amountAfterExtraTalkTime ?: newPaymentState.amountBeforeTax,
                    "upi_app",
                    saleEnabled = state.value.saleEnabled,
                    packSaleEnabled = state.value.packSaleEnabled,
                    couponCode = state.value.appliedCouponData?.couponCode ?: "",
                    isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty()
                )
                // Clears any typed CVV; through updateCardCvv this also recomputes the pay button.
                updateCardCvv("")
                // Arguments are passed by position. The second is an empty string, amountAfterTax
                // is passed twice, and bestCouponId comes from the action, not from state.
                postSideEffect2(
                    PaymentSideEffect.NavigateToAddUpiScreen(
                        skuCode,
                        "",
                        newPaymentState.jusPayClientToken,
                        amountAfterExtraTalkTime ?: newPaymentState.amountBeforeTax,
                        state.value.analyticsSource,
                        newPaymentState.amountBeforeTax,
                        newPaymentState.amountAfterTax,
                        newPaymentState.amountAfterTax,
                        amountAfterExtraTalkTime ?: newPaymentState.amountBeforeTax,
                        state.value.saleEnabled,
                        state.value.packSaleEnabled,
                        bestCouponId
                    )
                )
            }

            is PaymentMethodAction.DismissBackConfirmationDialog -> {
                trackPaymentMethodSubmit(
                    action.action,
                    getSource(),
                    state.value.skuCode,
                    state.value.newPaymentState.amountBeforeTax,
                    state.value.newPaymentState.amountAfterTax,
                    state.value.newPaymentState.amountAfterExtraTalkTime
                        ?: state.value.newPaymentState.amountBeforeTax
                )
                updateState { copy(showBackConfirmationDialog = false) }
            }

            is PaymentMethodAction.DismissOfferDialog -> {
                // Marks the offer dialog as dismissed. Later Ready events keep showDialog at 2,
                // and shownCouponAppliedDialogue records that the coupon dialog was seen.
                updateState { copy(showDialog = 2, showCouponAppliedDialogue = false, shownCouponAppliedDialogue = true) }
            }

            is PaymentMethodAction.SelectSavedCard -> {
                val index = action.index
                // The event is tracked only for an index inside savedCards, but the index is
                // stored either way. An out-of-range index then leaves the button disabled through
                // updatePayEnabledState's range check.
                val card = state.value.newPaymentState.savedCards.getOrNull(index)
                if (card != null) {
                    trackPaymentOptionAction(
                        "card_select",
                        getSource(),
                        state.value.skuCode,
                        state.value.newPaymentState.amountBeforeTax,
                        state.value.newPaymentState.amountAfterTax,
                        state.value.newPaymentState.amountAfterExtraTalkTime,
                        "card",
                        cardType = card.cardType.name,
                        cardBrand = card.cardBrand,
                        cardIssuer = card.cardIssuer,
                        saleEnabled = state.value.saleEnabled,
                        packSaleEnabled = state.value.packSaleEnabled,
                        couponCode = state.value.appliedCouponData?.couponCode ?: "",
                        isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty()
                    )
                }
                launchCall {
                    // Selecting a card clears the UPI selection but keeps the typed CVV. The join
                    // lets updatePayEnabledState read the new index.
                    updateState { copy(newPaymentState = newPaymentState.copy(selectedCardIndex = index, selectedUpiAppIndex = -1)) }.join()
                    updatePayEnabledState()
                }
            }

            is PaymentMethodAction.AddNewCard -> {
                onAddNewCardClicked(action.skuCode, action.bestCouponId)
            }

            is PaymentMethodAction.ShowBackConfirmationDialog -> {
                // A payment already in progress is cancelled instead of asking for confirmation
                if (state.value.newPaymentState.onPayCtaTapped) {
                    // While a payment is in flight, the back press cancels it through the delegate
                    // and records the back event with isPayCtaTapped true; no navigation is
                    // posted.
                    paymentDelegate.cancel()
                    trackPaymentOptionAction(
                        "back",
                        getSource(),
                        state.value.skuCode,
                        state.value.newPaymentState.amountBeforeTax,
                        state.value.newPaymentState.amountAfterTax,
                        state.value.newPaymentState.amountAfterExtraTalkTime
                            ?: state.value.newPaymentState.amountBeforeTax,
                        "",
                        saleEnabled = state.value.saleEnabled,
                        packSaleEnabled = state.value.packSaleEnabled,
                        couponCode = state.value.appliedCouponData?.couponCode ?: "",
                        isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty(),
                        isPayCtaTapped = true
                    )
                    return
                }
                // backConfirmation comes from the options response, and only the value 1 shows the
                // dialog. ConfirmBackAction or DismissBackConfirmationDialog closes it later.
                if (state.value.newPaymentState.backConfirmation == 1) {
                    Log.d(
                        "UserPaymentMethodsVM",
                        "checkAbAndShowBackConfirmation: AB value 1, showing back confirmation dialog"
                    )
                    showBackConfirmationDialog()
                    return
                }
                Log.d("UserPaymentMethodsVM", "checkAbAndShowBackConfirmation: navigating back")
                trackPaymentOptionAction(
                    "back",
                    getSource(),
                    state.value.skuCode,
                    state.value.newPaymentState.amountBeforeTax,
                    state.value.newPaymentState.amountAfterTax,
                    state.value.newPaymentState.amountAfterExtraTalkTime
                        ?: state.value.newPaymentState.amountBeforeTax,
                    "",
                    saleEnabled = state.value.saleEnabled,
                    packSaleEnabled = state.value.packSaleEnabled,
                    couponCode = state.value.appliedCouponData?.couponCode ?: "",
                    isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty(),
                    isPayCtaTapped = false
                )
                // Uses the same call-route rule as ConfirmBackAction, but here every other route,
                // including chat, wallet and null, goes back rather than home.
                if (state.value.navigateBackTo == "UserCallRoute"
                    && callState.callState.value.currentScreenState != 3
                    && callState.callState.value.currentScreenState != 1
                ) {
                    postSideEffect2(PaymentSideEffect.NavigateToUserHomeScreen)
                    return
                }
                postSideEffect2(PaymentSideEffect.NavigateBack)
            }

            is PaymentMethodAction.DismissGstDialogue -> {
                updateState { copy(showGstDialogue = false) }
            }

            is PaymentMethodAction.UpdateCardCvv -> {
                val cvv = action.cvv
                // Input longer than three characters is dropped, and the previous CVV stays. The
                // error text clears only once exactly three characters are in.
                if (cvv.length <= 3) {
                    updateCardCvv(cvv)
                    if (cvv.length == 3) {
                        updateState { copy(cvvError = "") }
                    }
                }
            }

            is PaymentMethodAction.PayClickedWhileDisabled -> {
                // Explains a tap on a disabled button. With no selection it shows a toast. With a
                // card selected inside the list, a blank CVV or one shorter than three characters
                // gives a CVV error; otherwise nothing happens. Any other case, including a chosen
                // UPI app, ends in the select-a-method toast.
                if (state.value.newPaymentState.selectedCardIndex < 0
                    && state.value.newPaymentState.selectedUpiAppIndex < 0
                ) {
                    postSideEffect2(PaymentSideEffect.ShowToastSideEffect("Please select a payment method"))
                    return
                }
                if (state.value.newPaymentState.selectedCardIndex >= 0
                    && state.value.newPaymentState.selectedCardIndex < state.value.newPaymentState.savedCards.size
                ) {
                    val cvv = state.value.newPaymentState.cardCvv
                    if (cvv.isBlank() || cvv.length < 3) {
                        updateState { copy(cvvError = "Please enter valid CVV") }
                        postSideEffect2(PaymentSideEffect.ShowToastSideEffect("Please enter valid CVV"))
                    }
                    return
                }
                postSideEffect2(PaymentSideEffect.ShowToastSideEffect("Please select a payment method"))
            }

            is PaymentMethodAction.InitStuff -> {
                // Asks the delegate to reset, the same call the InitSuccess event makes.
                launchCall {
                    paymentDelegate.resetPayment()
                }
            }

            is PaymentMethodAction.UpiAppItem -> {
                // The tapped app is looked up by the action's key; when the key is out of range
                // the tracked option name is empty.
                val upiApp = state.value.newPaymentState.availableUpiApps.getOrNull(action.key) as PaymentMethodType.UpiApp?
                trackPaymentOptionAction(
                    "upi_app_select",
                    getSource(),
                    state.value.skuCode,
                    state.value.newPaymentState.amountBeforeTax,
                    state.value.newPaymentState.amountAfterTax,
                    state.value.newPaymentState.amountAfterExtraTalkTime,
                    "upi_app",
                    optionName = upiApp?.appName ?: "",
                    saleEnabled = state.value.saleEnabled,
                    packSaleEnabled = state.value.packSaleEnabled,
                    couponCode = state.value.appliedCouponData?.couponCode ?: "",
                    isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty()
                )
                launchCall {
                    // Choosing an app clears the card selection and the CVV, so a card chosen
                    // later starts with an empty CVV.
                    updateState { copy(newPaymentState = newPaymentState.copy(selectedUpiAppIndex = action.key, selectedCardIndex = -1, cardCvv = "")) }.join()
                    updatePayEnabledState()
                }
            }

            is PaymentMethodAction.OnTaxInfoClick -> {
                // The tax info tap is tracked with the tax components joined into one string, and
                // then the GST dialog opens.
                sendUpiAppNames("taxes")
                updateState { copy(showGstDialogue = true) }
            }

            is PaymentMethodAction.OnQrDialogDismiss -> dismissPaymentScreen()

            is PaymentMethodAction.OnPointsPopupDismiss -> {
                // Only records that the points popup was seen; showPointsPopup itself is not
                // changed here.
                updateState { copy(isPointsPopupShown = true) }
            }

            is PaymentMethodAction.GetPaymentOptions -> {
                // Starts a reload. loaderState 0 means any updatePayEnabledState call before the
                // next Ready event keeps the button disabled. A null navigateBackTo or
                // bestCouponId keeps the stored value.
                updateState {
                    copy(
                        skuCode = action.skuCode,
                        analyticsSource = action.analyticsRpcHit,
                        navigateBackTo = action.navigateBackTo ?: navigateBackTo,
                        bestCouponId = action.bestCouponId ?: bestCouponId,
                        newPaymentState = newPaymentState.copy(loaderState = 0)
                    )
                }
                // The coupon id falls back to the stored one, so a reload keeps a coupon that was
                // already chosen.
                initialisePayment(action.skuCode, action.analyticsRpcHit, action.bestCouponId ?: state.value.bestCouponId, false)
            }

            is PaymentMethodAction.ApplyCouponClicked -> {
                val couponCode = action.couponData.couponCode ?: ""
                // A coupon the server marks not applicable is refused here.
                if (action.couponData.couponApplicable != true) {
                    // The error event carries the string "false" for applied, then the caller's
                    // onFailure runs; state is left untouched.
                    trackPaymentMethodError(couponCode, "false", getSource())
                    action.onFailure()
                    return
                }
                trackPaymentMethodCta(
                    state.value.skuCode,
                    getSource(),
                    couponCode,
                    state.value.newPaymentState.amountBeforeTax,
                    state.value.newPaymentState.amountAfterTax,
                    state.value.newPaymentState.amountAfterTax
                )
                // Storing couponId as bestCouponId lets the next Ready event match the response's
                // best coupon and mark it applied. It also makes applyPaymentOptions choose
                // showDialog 2.
                updateState { copy(bestCouponId = action.couponData.couponId, appliedCouponData = action.couponData, isCouponApplied = true) }
                // Sets the order up again with the coupon id; the new totals arrive with the next
                // Ready event.
                initialisePayment(state.value.skuCode, state.value.analyticsSource, action.couponData.couponId, false)
            }

            is PaymentMethodAction.ViewAllCouponsClicked -> {
                // couponId prefers the tapped coupon, then the action's bestCouponId, then an
                // empty string.
                postSideEffect2(
                    PaymentSideEffect.NavigateToAvailableCouponScreen(
                        pageSource = getSource(),
                        skuCode = state.value.skuCode,
                        couponId = action.coupon?.couponId ?: action.bestCouponId ?: "",
                        rechargePackString = action.packAmount,
                        packActualCost = state.value.newPaymentState.amountBeforeTax,
                        packDiscountedCost = state.value.newPaymentState.amountAfterTax,
                        packCheckoutCost = state.value.newPaymentState.amountAfterTax,
                        navigateBackTo = state.value.navigateBackTo ?: ""
                    )
                )
            }

            is PaymentMethodAction.validateAndSubmit -> {
                // A disabled button gives the same feedback as a tap on it while disabled.
                if (state.value.newPaymentState.paymentButtonState != 0) {
                    performAction(PaymentMethodAction.PayClickedWhileDisabled())
                    return
                }
                // With the button at 0, the caller's own payment callback runs. processCardPayment
                // and onScanAndPayClicked are the methods here that hand a method to the delegate.
                action.onPaymentClick()
            }
        }
    }

    /**
     * Hands the selected UPI app or saved card to the gateway. Only one is selected at a time;
     * the UPI app wins when both indices are set.
     */
    fun processCardPayment() {
        val paymentState = state.value.newPaymentState
        val upiApp = paymentState.availableUpiApps.getOrNull(paymentState.selectedUpiAppIndex) as PaymentMethodType.UpiApp?
        val card = paymentState.savedCards.getOrNull(paymentState.selectedCardIndex)
        // An index of -1 makes getOrNull return null, so with nothing selected the method returns
        // before any state change.
        val method = when {
            upiApp != null -> PaymentMethod.UpiIntent(upiApp.packageName)
            card != null -> PaymentMethod.SavedCard(
                token = card.id,
                cardSecurityCode = paymentState.cardCvv,
                paymentMethod = card.cardBrand,
                paymentCardType = card.cardType.name
            )
            else -> return
        }
        // Locks the button at 2 and marks the payment as in flight before the delegate call. From
        // then on updatePayEnabledState leaves the button alone, and a back press cancels the
        // payment instead of leaving the screen.
        updateState { copy(newPaymentState = newPaymentState.copy(onPayCtaTapped = true, paymentButtonState = 2)) }
        paymentDelegate.selectMethod(method)
    }

    /** Selects the QR option and asks the gateway for a QR code. */
    fun onScanAndPayClicked() {
        // Ignored while a payment is already in flight.
        if (state.value.newPaymentState.paymentButtonState == 2) return
        // Clears both list selections so that only the QR method is active, and opens the QR
        // dialog with its button flag set.
        updateState { copy(qrButtonState = true, showQRDialog = true, newPaymentState = newPaymentState.copy(selectedUpiAppIndex = -1, selectedCardIndex = -1)) }
        paymentDelegate.selectMethod(PaymentMethod.QRCode)
    }

    fun dismissQrDialog() {
        // The same teardown as the OnQrDialogDismiss action.
        dismissPaymentScreen()
    }

    private fun showBackConfirmationDialog() {
        launchCall {
            updateState { copy(showBackConfirmationDialog = true) }
        }
    }

    /**
     * filterIsInstance drops any item of another type from either list before the policy sees it.
     */
    fun sortAndFilterUpiApps() {
        // The policy runs on both lists as the state holds them when the result is stored: the
        // options' apps and the gateway's arrive apart, and each arrival sorts again.
        updateState { copy(newPaymentState = newPaymentState.copy(availableUpiApps = upiPolicy.filterAndSort(newPaymentState.sourceUpiAppsList.filterIsInstance<SourceUpiApp>(), newPaymentState.jusPayUPIAppsList.filterIsInstance<PaymentMethodType.UpiApp>()))) }
    }

    /**
     * Gateway apps are kept only when isCountryIndia is true; otherwise the list is ignored and
     * availableUpiApps is not rebuilt. The stored list is joined before the re-sort.
     */
    suspend fun updateJusPayUpiList(upiApps: ArrayList<Any>) {
        if (state.value.isCountryIndia) {
            updateState { copy(newPaymentState = newPaymentState.copy(jusPayUPIAppsList = upiApps)) }.join()
            sortAndFilterUpiApps()
        }
    }

    /**
     * Derives paymentButtonState from state.value in a fixed order. A payment in flight (2) is
     * never overridden, and until options load (loaderState 1) the button is 1. After that, a
     * valid UPI selection enables it, and a valid card selection enables it only with a valid CVV.
     * Outside India, a pack with no apps and no cards enables it when card flow is allowed.
     * Anything else disables it.
     */
    fun updatePayEnabledState() {
        val currentState = state.value

        // A payment in flight keeps its locked state; only validateAndNavigatePaymentStatus moves
        // it back to 1 first.
        if (currentState.newPaymentState.paymentButtonState == 2) {
            return
        }

        // Before the first Ready event, or during a reload started by GetPaymentOptions,
        // loaderState is 0 and the button stays disabled.
        if (currentState.newPaymentState.loaderState != 1) {
            setPaymentButtonState(1)
            return
        }

        // The UPI check needs the index inside availableUpiApps and UPI enabled by the options
        // response.
        val isUpiSelected =
            (currentState.newPaymentState.selectedUpiAppIndex >= 0 &&
                    currentState.newPaymentState.selectedUpiAppIndex < currentState.newPaymentState.availableUpiApps.size &&
                    currentState.newPaymentState.availableUpiApps.isNotEmpty() &&
                    currentState.newPaymentState.isUpiEnabled)

        if (isUpiSelected) {
            setPaymentButtonState(0)
            return
        }


        // A card selection counts only with its index inside savedCards and the card flow not
        // disabled. This block is not reached when a valid UPI app is already chosen.
        if (currentState.newPaymentState.selectedCardIndex >= 0
            && currentState.newPaymentState.selectedCardIndex < currentState.newPaymentState.savedCards.size
            && currentState.newPaymentState.savedCards.isNotEmpty()
            && !currentState.newPaymentState.isCardFlowDisabled
        ) {

            // Indexing directly relies on the range check just above.
            val selectedCard =
                currentState.newPaymentState.savedCards[currentState.newPaymentState.selectedCardIndex]
            val cvv = currentState.newPaymentState.cardCvv

            // The CVV must be three or four characters, all of them digits, and must then pass
            // CardValidator for the card's type name. For example, "12a" fails the digit check and
            // "12" fails the length; "123" goes on to CardValidator, whose answer decides.
            val isValidCvvFormat = cvv.length in 3..4 && cvv.all { it.isDigit() }
            val isPayEnabled = isValidCvvFormat && CardValidator.isValidCvv(cvv, selectedCard.cardType.name)
            setPaymentButtonState(if (isPayEnabled) 0 else 1)
            return
        }

        // The fallback outside India: with no UPI apps and no saved cards, the button is enabled
        // once a skuCode is set and card flow is allowed.
        if (!currentState.isCountryIndia
            && currentState.newPaymentState.availableUpiApps.isEmpty()
            && currentState.newPaymentState.savedCards.isEmpty()
            && currentState.skuCode.isNotEmpty()
            && !currentState.newPaymentState.isCardFlowDisabled
        ) {
            setPaymentButtonState(0)
            return
        }

        setPaymentButtonState(1)
    }

    /**
     * Writes only the button field and leaves the rest of newPaymentState as it is.
     */
    private fun setPaymentButtonState(buttonState: Int) =
        updateState { copy(newPaymentState = newPaymentState.copy(paymentButtonState = buttonState)) }

    /**
     * Tracks the add-card tap, clears the CVV and opens the card screen. Unlike AddUpi, it does
     * not need a client token.
     */
    fun onAddNewCardClicked(skuCode: String?, bestCouponId: String?) {
        Log.d("UserPaymentMethodsVM", "onAddNewCardClicked: skuCode=$skuCode")
        trackPaymentOptionAction(
            "add_card",
            getSource(),
            state.value.skuCode,
            state.value.newPaymentState.amountBeforeTax,
            state.value.newPaymentState.amountAfterTax,
            state.value.newPaymentState.amountAfterExtraTalkTime,
            "card",
            saleEnabled = state.value.saleEnabled,
            packSaleEnabled = state.value.packSaleEnabled,
            couponCode = state.value.appliedCouponData?.couponCode ?: "",
            isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty()
        )
        updateCardCvv("")
        // The skuCode from the action wins; the stored one is used only when it is null.
        postSideEffect2(
            PaymentSideEffect.NavigateToAddNewCardScreen(
                skuCode ?: state.value.skuCode, state.value.newPaymentState.amountBeforeTax,
                state.value.newPaymentState.amountAfterTax,
                state.value.newPaymentState.amountAfterTax,
                state.value.newPaymentState.amountAfterExtraTalkTime ?: state.value.newPaymentState.amountBeforeTax,
                saleEnabled = state.value.saleEnabled,
                packSaleEnable = state.value.packSaleEnabled,
                bestCouponId = bestCouponId
            )
        )
    }

    /**
     * Sends the tax components, each turned into text by toString and joined with joinToString's
     * default ", " separator, as gstDetails along with the action.
     */
    fun sendUpiAppNames(action: String) {
        trackPaymentMethodSelect(
            state.value.newPaymentState.taxComponents.joinToString { it.toString() },
            action
        )
    }

    /**
     * Tracks a dismiss with amountAfterTax in both the discounted and checkout slots, stops timer
     * 13 and the poll job, and closes the QR dialog.
     */
    fun dismissPaymentScreen() {
        trackPaymentMethodAction(
            "dismiss",
            state.value.skuCode,
            getSource(),
            state.value.newPaymentState.amountBeforeTax,
            state.value.newPaymentState.amountAfterTax,
            state.value.newPaymentState.amountAfterTax
        )
        // The timer and the poll are separate: cancelling only one would leave either the
        // countdown or the status poll running.
        timerRunner.cancelTimer(13)
        timerJob?.cancel()
        timerJob = null
        // Two separate updates; once both are applied, showQRDialog and qrButtonState are both
        // false.
        updateState { copy(showQRDialog = false) }
        updateState { copy(qrButtonState = false) }
    }

    /**
     * Stores the CVV on every call, including the "" sent by the add-UPI and add-card actions, and
     * then recomputes the pay button. The analytics part runs only for a three-character value.
     */
    fun updateCardCvv(cardCvv: String) {
        // The CVV entry is reported once, when the third digit is typed for a selected saved card
        if (cardCvv.length == 3) {
            if (state.value.newPaymentState.selectedCardIndex >= 0) {
                val card = state.value.newPaymentState.savedCards
                    .getOrNull(state.value.newPaymentState.selectedCardIndex)
                // cvvEnterRecorded is set after the first report and nothing in this class clears
                // it, so selecting another card does not report again.
                if (card != null && !state.value.newPaymentState.cvvEnterRecorded) {
                    trackPaymentOptionAction(
                        "cvv",
                        getSource(),
                        state.value.skuCode,
                        state.value.newPaymentState.amountBeforeTax,
                        state.value.newPaymentState.amountAfterTax,
                        state.value.newPaymentState.amountAfterExtraTalkTime,
                        "card",
                        cardType = card.cardType.name,
                        cardBrand = card.cardBrand,
                        cardIssuer = card.cardIssuer,
                        saleEnabled = state.value.saleEnabled,
                        packSaleEnabled = state.value.packSaleEnabled,
                        couponCode = state.value.appliedCouponData?.couponCode ?: "",
                        isCouponApplied = !state.value.appliedCouponData?.couponCode.isNullOrEmpty()
                    )
                    updateState { copy(newPaymentState = newPaymentState.copy(cvvEnterRecorded = true)) }
                }
            }
        }
        // The store runs in launchCall and is joined before updatePayEnabledState, which reads the
        // new CVV from state.value.
        launchCall {
            updateState { copy(newPaymentState = newPaymentState.copy(cardCvv = cardCvv)) }.join()
            updatePayEnabledState()
        }
    }

}
