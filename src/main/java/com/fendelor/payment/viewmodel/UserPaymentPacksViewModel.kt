/*
 * Drives the wallet top-up screen: it loads recharge packs, coupons, the user's balance, currency
 * options and a timed banner, and keeps them all in one UserPaymentPacksState that the screen
 * reads through uiState. Everything starts in init, which fires the coupon, balance, pack and
 * banner requests and starts two collectors on timerRunner's event flow that rewrite the banner
 * countdown text and clear the banners when their timers end. User actions come back through the
 * public methods, which update state, record analytics events and post PaymentSideEffect values
 * for navigation and toasts. After a successful currency change the coupon, balance and pack loads
 * run again, and the free-cash methods share DataStoreManager keys 31 and 32 with
 * showFreeCashBanner.
 */
package com.fendelor.payment.viewmodel

import androidx.lifecycle.viewModelScope
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.events.payments.PaymentPacksEventBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.state.SaleBannerTimerState
import com.fendelor.data.state.TimeBasedBannerState
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.BannerLoadState
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.extension.formatLongPaiseAsRupees
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.helper.getJson
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Besides the base view model's state and side-effect plumbing, the class implements
 * PaymentPacksEventBridge by forwarding every member of that interface to the injected
 * paymentPacksEventBridge.
 */
@HiltViewModel
class UserPaymentPacksViewModel @Inject constructor(private val paymentRepository: PaymentRepository, internal val analyticManager: AnalyticManager, private val timerRunner: TimerRunner, private val userExperimentUseCase: UserExperimentUseCase, private val dataStoreManager: DataStoreManager, private val globalRecordsManager: GlobalRecordsManager, private val homeRepo: HomeRepo, private val currencyFormatter: CurrencyFormatter,
                                  private val paymentPacksEventBridge: PaymentPacksEventBridge
                                  ) : PaymentPacksEventBridge by paymentPacksEventBridge,
        BaseViewModel<UserPaymentPacksState, PaymentSideEffect>() {

    /**
     * The init block launches its loads side by side, so state fields fill in whichever order the
     * responses arrive, and the screen must tolerate partly filled state.
     */
    init {
        Log.d("UserPaymentPacksVM", "init: ")
        launchCallIO {
            // On success the coupon list replaces the state's list and the codes go to
            // trackWalletCouponLoaded as one comma-separated string; a null body changes nothing
            // and a failure is only printed.
            paymentRepository.getAvailableCoupons().run {
                onSuccess {
                    it?.let {
                        it.couponList.let { coupons -> updateState { copy(couponList = coupons) } }
                        // The flag is true when at least one coupon came back, so two coupons give
                        // true and an empty list gives false.
                        val isCouponListEmpty = !it.couponList.isEmpty()
                        trackWalletCouponLoaded(it.couponList.joinToString { it.couponCode.toString() },isCouponListEmpty)
                    }
                }
                onFailure {
                    it.printStackTrace()
                }
            }
        }
        // The three callbacks feed separate parts of state: balance and sale flag, the free-cash
        // offer, and the currency options.
        globalRecordsManager.fetchUserBalance(
            forceRefresh = true,
            onBalanceUpdated = { balance ->
                viewModelScope.launch {
                    updateState { copy(userBalance = balance.userBalance, saleEnabled = balance.isSaleEnabled) }
                }
            },
            activationOffer = { offer ->
                updateState { copy(freeCashOfferData = offer, hasCheckedFreeCashEligibility = true) }
                // the wallet's free-cash card shows once its pop-up was dismissed
                showFreeCashBanner()
            },
            toggleCurrencyDto = { dto, _ ->
                viewModelScope.launch {
                    // selectedCurrencyCode keeps its old value when the dto or its preselected
                    // code is null, while initialCurrency is set only while still empty, so it
                    // keeps the first code seen: starting empty with INR preselected gives INR,
                    // and a later USD dto moves the selection to USD but leaves initialCurrency at
                    // INR for the previous_currency analytics field.
                    updateState {
                        copy(
                            toggleCurrencyDto = dto,
                            currencyCodeList = dto?.currencyCodeList.orEmpty(),
                            selectedCurrencyCode = dto?.preSelectedCurrencyCode ?: selectedCurrencyCode,
                            initialCurrency = initialCurrency.ifEmpty { dto?.preSelectedCurrencyCode.orEmpty() }
                        )
                    }
                    // The symbol is read again after each currency update rather than only once at
                    // pack load.
                    seedCurrencySymbol()
                }
            }
        )
        fetchWalletPacks()
        // The impression reports the wallet balance held in RuntimeConstants, not the balance
        // being fetched into state.
        analyticManager.trackEvent(
            eventName = "wallet_impression", properties = mapOf(
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "page_source" to EventRuntime.pendingSource
            )
        )
        // collectLatest cancels the handling of one event when the next arrives, so only the
        // newest tick's text is written.
        launchCall {
            timerRunner.timerEventFlow.collectLatest {
                when (it) {
                    is TimerCallBack.TimedBannerPack.TimeRemaining -> {
                        // Ticks that arrive while no timed pack is in state are dropped, since
                        // only an existing pack's expiresIn text is replaced.
                        uiState.value.timeBasedPack?.let { timeBasedPack ->
                            val left = it.timeInSeconds.formatDurationHms()
                            updateState { copy(timeBasedPack = timeBasedPack.copy(expiresIn = left)) }
                        }
                    }

                    is TimerCallBack.TimedBannerPack.TimeUp -> {
                        updateState { copy(timeBasedPack = null) }
                    }

                    else -> {}
                }
            }
        }
        // Both collectors read the same timerEventFlow; each reacts only to its own banner's
        // callback types and ignores the rest through the else branches.
        launchCall {
            timerRunner.timerEventFlow.collectLatest {
                when (it) {
                    is TimerCallBack.WalletSaleBannerTimer.TimeRemaining -> {
                        uiState.value.saleBannerTimer?.let { saleBannerTimer ->
                            val left = it.timeInSeconds.formatDurationHms()
                            updateState { copy(saleBannerTimer = saleBannerTimer.copy(expiresIn = left)) }
                        }
                    }

                    is TimerCallBack.WalletSaleBannerTimer.TimeUp -> {
                        // Expiry hides the sale banner and turns saleEnabled off; a later balance
                        // update can set saleEnabled again through onBalanceUpdated.
                        updateState { copy(saleBannerTimer = null, saleEnabled = false) }
                    }

                    else -> {}
                }
            }
        }

        launchCall {
            paymentRepository.getTimeBasedWalletPack().run {
                onSuccess {
                    it?.let {
                        Log.d("UserPaymentPacksVM", "getTimeBasedWalletPackBanner: banner response $it")
                            val pack = it
                            // A zero saleTimer leaves no sale banner state at all, and a zero
                            // expiresIn keeps the timed pack but with empty countdown text.
                            updateState {
                                copy(
                                    bannerLoadingState = BannerLoadState.SUCCESS,
                                    walletBackgroundUrl = pack.walletBackgroundUrl,
                                    saleBannerTimer = if (pack.saleTimer == 0L) null else SaleBannerTimerState(pack.saleBannerBackgroundUrl, pack.saleTimer.formatDurationHms(), pack.saleBannerTitleText),
                                    timeBasedPack = TimeBasedBannerState(
                                        title = pack.title,
                                        imageUrl = pack.imageUrl,
                                        expiresIn = if (pack.expiresIn==0L) "" else pack.expiresIn.formatDurationHms(),
                                        skuCode = pack.skuCode
                                    )
                                )
                            }
                        // Starts one countdown from expiresIn and one from saleTimer; the
                        // collectors above turn the resulting timer events into the text in state.
                        timerRunner.startTimer(9, it.expiresIn)
                        timerRunner.startTimer(12, it.saleTimer)
                    }?:run {
                        Log.d("UserPaymentPacksVM", "getTimeBasedWalletPackBanner: null response")
                        // An empty response still counts as a successful banner load, with no
                        // timed pack shown.
                        updateState { copy(bannerLoadingState = BannerLoadState.SUCCESS, timeBasedPack = null) }
                    }
                }
                onFailure {
                    Log.d("UserPaymentPacksVM", "getTimeBasedWalletPack: failed to fetch")
                    // On failure only the load state changes, so any banner fields already in
                    // state are kept.
                    updateState { copy(bannerLoadingState = BannerLoadState.ERROR) }
                }
            }
        }
    }

    /**
     * Starts with no packs and an empty symbol; seedCurrencySymbol fills the symbol before the
     * first pack list lands.
     */
    override fun createInitialState(): UserPaymentPacksState {
        return UserPaymentPacksState(
            packList = emptyList(),
            currencySymbol = ""
        )
    }

    /**
     * A null symbol from the formatter is stored as an empty string so the state field stays
     * non-null.
     */
    private suspend fun seedCurrencySymbol() {
        val symbol = currencyFormatter.getSymbol()
        updateState { copy(currencySymbol = symbol.orEmpty()) }
    }

    /**
     * Called from init, from setCurrencyCode after a currency change, and as the retry handed to
     * handleError, so each call resets the load state to LOADING first.
     */
    fun fetchWalletPacks() {
        launchCall {
            updateState { copy(loadingState = LoadingState.LOADING) }
            seedCurrencySymbol()
            paymentRepository.getSkuList("WALLET", amountFrom = 0L)
                .onFailure {
                    updateState { copy(loadingState = LoadingState.FAILED) }
                    // handleError gets a retry that reruns this method and navigateBack as its
                    // second action.
                    handleError(
                        it,
                        { fetchWalletPacks() },
                        ::navigateBack
                    )
                }
                .onSuccess {
                    Log.d("UserPaymentPacksVM", "fetchWalletPacks: $it")
                    it?.let {
                        // The experiment flag is stored alongside the packs in the same update.
                        val showSaleOffer = userExperimentUseCase.getUserExperiement("slashed_price_wallet")
                        val rechargePacksList = it.skuPacks ?: listOf()
                        // The pair holds the packs and a default index, with -1 meaning none: with
                        // four packs and index 2 the third pack becomes selectedPack at position
                        // 2, while -1 or an index of 4 or more sets only the list and leaves any
                        // earlier selection untouched.
                        val pair = mapPacksWithSelection(rechargePacksList)
                        val defaultPackPosition = pair.second
                        if(defaultPackPosition!=-1 && pair.first.size>defaultPackPosition){
                            val rechargePack = pair.first.get(defaultPackPosition)
                            Log.d("UserPaymentPacksVM", "rechargePacks: ${pair.first} ")
                            updateState { copy(loadingState = LoadingState.SUCCESS, packList = pair.first, slashedPriceWallet = showSaleOffer, selectedPack = rechargePack, selectedPackPosition = defaultPackPosition) }
                        }else{
                            updateState { copy(loadingState = LoadingState.SUCCESS, packList = pair.first, slashedPriceWallet = showSaleOffer) }
                        }
                    }
                        ?: run {
                            // A successful call with a null body is shown as a failed load, but
                            // without the retry that handleError offers.
                            updateState { copy(loadingState = LoadingState.FAILED) }
                        }
                }
        }
    }

    /**
     * Logs the back action with the current currency and coupon state, then posts the navigation
     * side effect.
     */
    fun navigateBack() {
        analyticManager.trackEvent(
            eventName = "wallet_action", properties = mapOf(
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "action" to "back",
                "page_source" to EventRuntime.pendingSource,
                "currency_selected" to uiState.value.selectedCurrencyCode,
                "previous_currency" to uiState.value.initialCurrency,
                "coupons_availed" to (!uiState.value.couponList.isEmpty()).toString()
            )
        )
        postSideEffect(PaymentSideEffect.NavigateBack)
    }

    /**
     * Same event shape as navigateBack, with action "transactions", before opening the
     * transactions screen.
     */
    fun openTransactions() {
        analyticManager.trackEvent(
            eventName = "wallet_action", properties = mapOf(
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "action" to "transactions",
                "page_source" to EventRuntime.pendingSource,
                "currency_selected" to uiState.value.selectedCurrencyCode,
                "previous_currency" to uiState.value.initialCurrency,
                "coupons_availed" to (!uiState.value.couponList.isEmpty()).toString()
            )
        )
        postSideEffect(PaymentSideEffect.NavigateToTransactionsScreen)
    }

    fun openPaymentMethod(selectedPack: RechargePack, position: Int, actionFrom: String, isFromFreeCashBanner: Boolean) {
        // A pack counts as on sale only when saleOfferPercentage is neither null nor empty.
        val hasSaleOffer = selectedPack.saleOfferPercentage.isNullOrEmpty().not()
        // is_default_pack is reported true only for position 0, whatever default index
        // fetchWalletPacks picked.
        analyticManager.trackEvent(
            eventName = "wallet_action", properties = mapOf(
                "wallet_balance" to RuntimeConstants.userWalletBalance,
                "action" to actionFrom,
                "sku_code" to selectedPack.skuCode,
                "pack_id" to selectedPack.skuCode,
                "pack_actual_cost" to selectedPack.price,
                "pack_discounted_cost" to selectedPack.discountedPrice,
                "is_default_pack" to if (position == 0) "true" else "false",
                "page_source" to EventRuntime.pendingSource,
                "currency_selected" to uiState.value.selectedCurrencyCode,
                "previous_currency" to uiState.value.initialCurrency,
                "pack_on_sale" to hasSaleOffer.toString(),
                "is_sale_on" to uiState.value.saleEnabled.toString(),
                "coupons_availed" to (!uiState.value.couponList.isEmpty()).toString()
            )
        )
        // The pack travels to the next screen as a JSON string; a serialization error is logged
        // and navigation still goes ahead.
        val bundle = selectedPack.let {
            try {
                val jsonString =
                    getJson().encodeToString(RechargePack.serializer(), it)
                Log.d("JsonDeserialization", "encodeToString: $jsonString $it")
                jsonString
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                ""
            }
        }

     postSideEffect(
         PaymentSideEffect.NavigateToUserPaymentMethodScreen(
             selectedPack.skuCode,
             EventRuntime.pendingSource,
             bundle,
             isFromFreeCashBanner
         )
     )
    }

    /**
     * Runs on the IO dispatcher; the whole chain of refetches happens only when homeRepo accepts
     * the new code.
     */
    fun setCurrencyCode(currencyCode : String) {
        launchCallIO {
            // Choosing the code already selected sends no event and makes no request.
            if(currencyCode == uiState.value.selectedCurrencyCode) return@launchCallIO
            analyticManager.trackEvent(
                eventName = "wallet_action", properties = mapOf(
                    "wallet_balance" to RuntimeConstants.userWalletBalance,
                    "action" to "toggle",
                    "page_source" to EventRuntime.pendingSource,
                    "currency_selected" to currencyCode,
                    "previous_currency" to uiState.value.initialCurrency,
                    "coupons_availed" to (!uiState.value.couponList.isEmpty()).toString()
                )
            )
            // On failure handleError gets only the throwable, with no retry action.
            homeRepo.setCurrencyCode(
                code = currencyCode
            ).onFailure { throwable ->
                handleError(throwable)
            }.onSuccess {
                Log.d("UserPaymentPacksVM", "UserPaymentPacksViewModel: setting currency code success , currency $currencyCode")
                // Key 38 holds the stored currency code
                val lastCode = dataStoreManager.getData(38, "")
                // The stored code is written only when it differs from the one already saved.
                if(lastCode != currencyCode) {
                    dataStoreManager.setData(38,currencyCode)
                }
                // Waits 100 ms after saving before the refetches begin.
                delay(100)
                // The coupon refetch runs in its own coroutine, so the balance and pack loads
                // below do not wait for it.
                launchCallIO {
                    paymentRepository.getAvailableCoupons().run {
                        onSuccess {
                            it?.let {
                                it.couponList.let { coupons -> updateState { copy(couponList = coupons) } }
                                val isCouponListEmpty = !it.couponList.isEmpty()
                                trackWalletCouponLoaded(it.couponList.joinToString { it.couponCode.toString() },isCouponListEmpty)
                            }
                        }
                        onFailure {
                            it.printStackTrace()
                        }
                    }
                }
                 // Repeats init's balance request, except that the free-cash offer callback here
                 // does not call showFreeCashBanner.
                 globalRecordsManager.fetchUserBalance(
                    forceRefresh = true,
                    onBalanceUpdated = { balance ->
                        viewModelScope.launch {
                            updateState { copy(userBalance = balance.userBalance, saleEnabled = balance.isSaleEnabled) }
                        }
                    },
                    activationOffer = { offer ->
                        updateState { copy(freeCashOfferData = offer, hasCheckedFreeCashEligibility = true) }
                    },
                    toggleCurrencyDto = { dto, _ ->
                        viewModelScope.launch {
                            updateState {
                                copy(
                                    toggleCurrencyDto = dto,
                                    currencyCodeList = dto?.currencyCodeList.orEmpty(),
                                    selectedCurrencyCode = dto?.preSelectedCurrencyCode ?: selectedCurrencyCode,
                                    initialCurrency = initialCurrency.ifEmpty { dto?.preSelectedCurrencyCode.orEmpty() }
                                )
                            }
                            seedCurrencySymbol()
                        }
                    }
                )
                fetchWalletPacks()
            }
        }
    }

    /**
     * A null id returns at once with no request and no event.
     */
    fun claimFreeCashOffer(freeCashId: Long?) {
        if(freeCashId==null) return
        launchCallIO {
            paymentRepository.claimFreeCashOffer(freeCashId).run {
                onFailure {
                    // Both actions given to handleError close the dialog, so a failed claim always
                    // ends with the dialog dismissed and its id stored.
                    handleError(
                        it,
                        { dismissFreeCashDialog() },
                        { dismissFreeCashDialog() }
                    )
                }
                onSuccess {
                    val claimFreeCashOfferMessage = it
                    updateState { copy(isFreeCashDialogVisible = false) }
                    // Key 32 is set false here, and showFreeCashBanner reads that key for the
                    // banner flag.
                    dataStoreManager.setData(32, false)
                    dataStoreManager.setData(14, true)
                    // The amount comes from the offer data in state at claim time; a null amount
                    // is passed to formatLongPaiseAsRupees as is.
                    val claimedAmount = uiState.value.freeCashOfferData?.amount
                    analyticManager.trackEvent(
                        eventName = "free_cash_popup_action",
                        properties = mapOf(
                            "screen" to "wallet",
                            "action" to "claim_now",
                            "talk_time_claimed" to claimedAmount.formatLongPaiseAsRupees()
                         )
                    )
                    // The toast with the server's message is posted before the move to the home
                    // screen.
                    postSideEffect(PaymentSideEffect.ShowToastSideEffect(message = claimFreeCashOfferMessage))
                    postSideEffect(PaymentSideEffect.NavigateToUserHomeScreen)
                }
            }
        }
    }

    fun dismissFreeCashDialog() {
        updateState { copy(isFreeCashDialogVisible = false) }
        // The offer id is still in state here, since the update above only changed the dialog's
        // visibility.
        val freeCashId = uiState.value.freeCashOfferData?.freeCashId
        launchCallIO {
            // Stores the dismissed offer's id under key 31 and true under key 32, the flag
            // showFreeCashBanner reads back.
            dataStoreManager.setData(31,freeCashId)
            dataStoreManager.setData(32,true)
        }
        // The dismiss event is tracked right away, without waiting for the stored values to be
        // written.
        analyticManager.trackEvent(
            eventName = "free_cash_popup_action", properties = mapOf(
                "screen" to "wallet",
                "action" to "dismiss"
            )
        )
    }

    fun showActivationOfferPopUp() {
        launchCallIO {
            // Writes -1 under key 31, replacing any offer id stored there by
            // dismissFreeCashDialog.
            dataStoreManager.setData(31,-1L)
        }
    }

    fun showFreeCashBanner() {
        launchCallIO {
            val isClaimFreeCashOfferVisible =
                dataStoreManager.getData(32, false) as Boolean
            updateState { copy(showFreeCashBanner = isClaimFreeCashOfferVisible) }
        }
    }

    /** The screen's entry: records where the wallet was opened from. */
    fun onScreenOpened(source: String) {
        // Stores the source in state; the analytics events in this class take page_source from
        // EventRuntime.pendingSource instead.
        updateState { copy(pageSource = source) }
    }

    fun onPackSelected(position: Int, pack: RechargePack) {
        // A pack chosen by the user replaces the default selection made by fetchWalletPacks.
        updateState { copy(selectedPack = pack, selectedPackPosition = position) }
    }

    /**
     * The sale banner's countdown (timer 12) starts with the banner fetch; the screen calls this
     * when the banner appears, and a banner with a background image is reported as seen.
     */
    fun startSaleBannerTimer(saleBannerTimer: SaleBannerTimerState?) {
        // A null timer state or an empty background URL sends no event.
        val backgroundUrl = saleBannerTimer?.saleBannerBackgroundUrl ?: ""
        if (backgroundUrl.isNotEmpty()) {
            analyticManager.trackEvent(eventName = "sale_banner_seen", properties = mapOf("source" to "wallet", "screen" to "wallet"))
        }
    }
}
