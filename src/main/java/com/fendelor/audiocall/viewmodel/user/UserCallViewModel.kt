/*
 * Runs the in-call screen for a caller. It keeps one UserCallState, posts one-time SideEffects,
 * and sends analytics through the delegated event bridge and AnalyticManager. At construction it
 * starts work that loads experiments and report options and collects call and payment callbacks,
 * then fills in the name and id from the data store. Recharge packs come from
 * PaymentRepository.getSkuList in three forms: the auto-pop-up special pack, packs for a time
 * left, and the wallet grid. A chosen pack is paid through a lazily resolved INewPaymentDelegate;
 * its init response fills in prices and UPI apps, and its status result refreshes the balance and
 * posts a status effect. Where a later step reads state.value, the code joins the state update
 * first.
 */
package com.fendelor.audiocall.viewmodel.user

import android.annotation.SuppressLint
import android.content.Context
import com.fendelor.audiocall.screens.user.BluetoothEnabledReport
import com.fendelor.audiocall.screens.user.ChatPaymentReport120
import com.fendelor.audiocall.screens.user.ChatPaymentReport30
import com.fendelor.audiocall.screens.user.ChatPaymentReport60
import com.fendelor.audiocall.screens.user.MuteToggleAction
import com.fendelor.audiocall.screens.user.RechargeConfirmAction
import com.fendelor.audiocall.screens.user.ReportCallAction
import com.fendelor.audiocall.screens.user.SpeakerToggleAction
import com.fendelor.audiocall.screens.user.SpecialRechargePackReport
import com.fendelor.audiocall.screens.user.shareQrCodeAction
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.data.RechargePack
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.toSpecialPack
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.sideEffect.SideEffect
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.parseDoubleOrZero
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.helper.computeLayoutHeight
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * ViewModel for the user call screen.
 *
 * State is managed via [UserCallState]. One-time actions are signaled through [UserCallSideEffect].
 * Analytics calls are delegated to the injected [UserCallEventBridge].
 */

@SuppressLint("LogNotTimber")
@HiltViewModel
public class UserCallViewModel @Inject constructor(
    internal val callManager: UserCallManager,
    private val genericUseCase: GenericUseCase,
    paymentRepository: PaymentRepository,
    dataStoreManager: DataStoreManager,
    userCallEventBridge: UserCallEventBridge,
    userExperimentUseCase: UserExperimentUseCase,
    upiPolicy: UpiListPolicy,
    analyticManager: AnalyticManager,
    currencyFormatter: CurrencyFormatter,
    globalRecordsManager: GlobalRecordsManager,
    paymentRuntimeState: PaymentRuntimeState,
    timerRunner: TimerRunner

) : BaseViewModel<UserCallState, SideEffect>(), UserCallEventBridge by userCallEventBridge, KoinComponent {

    /**
     * Resolved from Koin on first use and then reused; SYNCHRONIZED makes concurrent first calls
     * build only one delegate. Every payment step goes through getPaymentDelegate, which reads
     * this value.
     */
    private val paymentDelegateLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<INewPaymentDelegate>() }
    private val paymentRepository = paymentRepository
    private val dataStoreManager = dataStoreManager
    private val experimentUseCase = userExperimentUseCase
    private val upiListPolicy = upiPolicy
    /**
     * The next five values stay public so the action and report classes that receive this instance
     * can reach them.
     */
    val analyticManager = analyticManager
    val currencyFormatter = currencyFormatter
    val globalRecordsManager = globalRecordsManager
    val paymentRuntimeState = paymentRuntimeState
    val timerRunner = timerRunner

    /**
     * Handle of the coroutine that collects payment-delegate callbacks; init sets it.
     */
    private var paymentCallbackJob: Job? = null
    /**
     * Cancelled and cleared when the QR dialogue is dismissed.
     */
    private var pendingPaymentJob: Job? = null
    private var bottomSheetJob: Job? = null

    /**
     * Runs once per instance. The four collectors are started before the name and id are read, so
     * each runs on its own and none waits for the data store.
     */
    init {
        // Start collecting flows
        launchCallIO { getExperiments() }
        launchCall { handleAgoraCallback() }
        launchCall { handleCallManagerCallbacks() }
        launchCall { getReportOptionList() }
        // Initialize name & id
        val name = dataStoreManager.getData<String>(8, "")
        val profileId = dataStoreManager.getData<String>(9, "")
        updateState { copy(name = name, userId = profileId) }
        // The old collector is cancelled before a new one is stored, so this handle never owns two
        // collectors at once.
        paymentCallbackJob?.cancel()
        paymentCallbackJob = launchCallIO { observeNewPaymentCallBacks() }
    }

    override fun createInitialState(): UserCallState = UserCallState()


    /**
     * Runs only when the call manager knows a creator; otherwise it logs and returns without
     * changing state. Any exception inside is logged and swallowed, so a failure leaves the screen
     * as it was.
     */
    internal suspend fun fetchSpecialRechargePack() {
        try {
            val hostId = getCreatorUserId()
            if (hostId == null) {
                Log.e("UserCallViewModel", "getSpecialRechargePack: host id null")
                return
            }

            // The creator id goes in as amountFrom and 120 as amountTo, with pack type
            // auto_pop_up. A failed call becomes null through getOrNull and ends at the empty-list
            // check below.
            val response = paymentRepository.getSkuList(
                rechargeUserType = "INCALL",
                packType = "auto_pop_up",
                amountFrom = hostId,
                amountTo = 120,
                source = "INCALL"
            ).getOrNull()
            // A response of any other type also leaves skuListResponse null, and so leaves the
            // list null.
            val skuListResponse = response as? SkuListResponse

            val list = skuListResponse?.skuPacks
            if (list.isNullOrEmpty()) {
                Log.e("UserCallViewModel", "fetchSpecialRechargePack: failed to get special pack")
                return
            }

            val isIndia = paymentRuntimeState.isCountryIndia()

            // Joined so the country flag is in state before the pack and payment steps that
            // follow.
            updateState { copy(isCountryIndia = isIndia) }.join()
            // Only the value 1 turns on the GST text; a null response field or any other number
            // leaves it off.
            val showGst = skuListResponse?.showGstText == 1
            // Only the first pack in the list is offered.
            val firstPack = list.getOrNull(0)

            // If toSpecialPack returns null, nothing is initialised or shown.
            firstPack?.let { it.toSpecialPack(showGst)?.let { specialPack ->
                getPaymentDelegate().initialisePayment(
                    InitialisePayment(
                        skuCode = specialPack.skuCode,
                        source = "UserCallRoute",
                        callId = state.value.callId,
                        saleEnabled = false,
                        couponId = null
                    )
                )
                // Payment is initialised before this effect and before the pack is put in state,
                // so the delegate already knows the sku when the sheet or dialogue appears.
                postSideEffect(UserCallSideEffect.DismissAllByNavigatingBack)
                // Variant 2 is shown as a QR code dialogue, the rest as a bottom sheet
                if (specialPack.variant == 2) {
                    updateState { copy(specialPack = specialPack, showQrCodeDialogue = true) }
                } else {
                    updateState { copy(specialPack = specialPack, showSpecialPackBs = true) }
                }
            } }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("UserCallViewModel", "fetchSpecialRechargePack: exception in get special pack")
        }
    }


    /**
     * Validates the transaction, refreshes the wallet balance and shows the payment status.
     */

    internal suspend fun handlePaymentResult(type: Int) {
        // The delegate's result is cast to a Result of ValidateTransactionResponse. The type
        // argument is erased at runtime, so the cast itself does not check the value inside.
        @Suppress("UNCHECKED_CAST")
        val result = getPaymentDelegate().fetchPaymentStatus() as Result<ValidateTransactionResponse>
        // On failure only isPaymentInProgress is reset: the balance is not refreshed and no status
        // is posted.
        if (result.isFailure) {
            Log.w("UsercallViemodel", "handlePaymentResult: Error")
            updateState { copy(isPaymentInProgress = false) }
            return
        }
        // A success that carries no value returns here and leaves isPaymentInProgress unchanged.
        val validateTransactionResponse = result.getOrNull() ?: return

        // Only status type 0 clears the payment state, reports the success event and puts the
        // selected pack's price in the status. For any other type the amount is null.
        // clearPaymentState does not touch selectedPack, so the price is still there on the next
        // line.
        val amount = if (type == 0) {
            clearPaymentState()
            paymentSuccessEvent(state.value.selectedPack?.price ?: "")
            state.value.selectedPack?.price
        } else {
            null
        }
        // forceRefresh is set so the balance shown after the payment comes from a fresh fetch.
        globalRecordsManager.fetchUserBalance(forceRefresh = true)
        updateState { copy(isPaymentInProgress = false) }
        // A missing order uid or special pack gives an empty string in the status effect.
        val orderId = validateTransactionResponse.orderUid ?: ""
        val skuCode = state.value.specialPack?.skuCode ?: ""
        val upiApps = state.value.newCallPayment.availableUpiApps
        val selectedIndex = state.value.newCallPayment.selectedUpiAppIndex
        // An index of -1, or one past the list, yields no app, so upiAppName is null.
        val selectedApp = upiApps.getOrNull(selectedIndex)
        val upiAppName = selectedApp?.appName
        // paymentStatus carries the caller's type unchanged.
        postSideEffect(
            PaymentSideEffect.ShowPaymentStatus(
                paymentStatus = type,
                amount = amount,
                callState = 0,
                skuCode = skuCode,
                source = "UserCallRoute",
                orderId = orderId,
                optionType = "UPI_APP",
                upiAppName = upiAppName
            )
        )
    }

    /**
     * Updates the payment state using the response received from payment initialization.
     *
     * Builds the display prices (including the extra talk time when present),
     * stores them in state and then refreshes the UPI app list.
     */

    internal suspend fun updatePaymentStateFromInitResponse(response: PaymentInitResponse) {
        // Example with symbol S: amountBeforeTax "99", amountAfterTax "116.82" and extraTalkTime
        // "10" give S99.0, S116.82 and S109.0. The values are joined as Doubles, so whole numbers
        // print with ".0".
        val currencySymbol = currencyFormatter.getSymbol()
        val defaultPriceWithoutTax =
            "$currencySymbol${response.amountBeforeTax.parseDoubleOrZero()}"

        val currentPriceWithTax =
            "$currencySymbol${response.amountAfterTax.parseDoubleOrZero()}"

        // Null when the response has no extra talk time, so priceToPayWithoutTax is null too.
        val priceToPayWithoutTax = response.extraTalkTime?.let {
            val base = response.amountBeforeTax.parseDoubleOrZero()
            val extra = it.parseDoubleOrZero()
            "$currencySymbol${extra + base}"
        }

        // Joined so that showUpiAppsIfAvailable below reads the new source UPI list.
        updateState {
            copy(
                defaultPriceWithoutTax = defaultPriceWithoutTax,
                currentPriceWithTax = currentPriceWithTax,
                priceToPayWithoutTax = priceToPayWithoutTax,
                paymentInitResponse = response,
                // The server's UPI list, and the pack can be paid for now (as the abandoned pack does).
                newCallPayment = newCallPayment.copy(sourceUpiAppsList = response.enabledUpiApps ?: emptyList(), paymentButtonState = ButtonState.ENABLED)
            )
        }.join()

        // If the installed-app list is still empty, this changes nothing. Its later update through
        // handleUpiAppsUpdated then fills the list.
        showUpiAppsIfAvailable()

    }

    fun callConnectedEvent() {
        // The room id is read from the call manager when this is called. The connected event
        // itself goes out two seconds later; see callStateEvent.
        launchCall { callStateEvent(getRoomId()) }
    }

    /**
     * The delay runs inside the launched coroutine, so the caller is not blocked while it waits.
     * The delay is in milliseconds and defaults to 300. The sheet stays visible until it elapses.
     */
    fun dismissSpecialPackBs(delayMillis: Long = 300) {
        // Each call starts its own coroutine, so a hide with a delay still runs even if the sheet
        // was shown again in the meantime.
        launchCall {
            delay(delayMillis)
            updateState { copy(showSpecialPackBs = false) }
        }
    }

    /**
     * Reports the end-call action and the call-end event, then only asks the screen to show the
     * end-call confirmation. Nothing here ends the call in the call manager.
     */
    fun onEndCallClicked() {
        // The call id, as a string, serves as the room id for both events.
        val roomId = state.value.callId.toString()
        val filterName = state.value.eventData.filterName
        val creatorId = state.value.eventData.creatorId
        val callId = state.value.callId
        val callRate = state.value.eventData.callRate
        val walletBalance = state.value.eventData.walletBalance
        callActionEvent(
            creatorId,
            callId,
            state.value.eventData.creatorPosId,
            roomId,
            "end_call",
            filterName,
            callRate,
            walletBalance,
            state.value.eventData.creatorStatus,
            state.value.eventData.pageSource
        )
        endCallEvent(state.value.callId.toString())
        postSideEffect(UserCallSideEffect.NavigateToEndCallConfirmation(state.value.eventData))
    }

    /**
     * Reads the call manager's own state, not this ViewModel's copy, so it works before
     * initiateCall has copied the call id.
     */
    fun getRoomId(): String = callManager.callState.value.callId.toString()

    /**
     * Null while the call manager has no creator data; fetchSpecialRechargePack and
     * fetchWalletPacks then stop early.
     */
    fun getCreatorUserId(): Long? = callManager.callState.value.creatorData?.userId

    /**
     * Returns the lazily injected payment delegate.
     */

    internal fun getPaymentDelegate() = paymentDelegateLazy.value

    /**
     * Every pack field falls back to an empty string when there is no special pack. The checkout
     * cost is the discounted price, and the screen returns to the page source.
     */
    fun onAddNewCardClicked() {
        postSideEffect(
            UserCallSideEffect.NavigateToAddNewCard(
                skuCode = state.value.specialPack?.skuCode ?: "",
                analyticsSource = state.value.eventData.pageSource,
                navigateBackTo = state.value.eventData.pageSource,
                packActualCost = state.value.specialPack?.price ?: "",
                packDiscountedCost = state.value.specialPack?.discountedPrice ?: "",
                packCheckoutCost = state.value.specialPack?.discountedPrice ?: "",
                talkTimeCredited = state.value.specialPack?.talkTime ?: ""
            )
        )
        // Zero delay, so the special pack sheet hides as soon as the coroutine runs.
        dismissSpecialPackBs(0L)
    }

    /**
     * Every analytics call that follows reads these values back from state.eventData. The suspend
     * call for the "callpage" config runs first, so eventData stays empty until it returns.
     */
    private suspend fun saveEventData(
        pageSource: String,
        filterName: String,
        creatorId: Long,
        callRate: String,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        tag: String
    ) {
        // Fetched before the state update, so the update writes all fields and the config
        // together.
        val callPageConfig = experimentUseCase.getUserConfig("callpage")
        updateState {
            copy(
                eventData = eventData.copy(
                    filterName = filterName,
                    creatorId = creatorId,
                    callRate = callRate,
                    walletBalance = walletBalance,
                    creatorPosId = creatorPosId,
                    creatorStatus = creatorStatus,
                    pageSource = pageSource,
                    tag = tag,
                    callPageConfig = callPageConfig
                )
            )
        }
    }

    /**
     * The state update and the pack fetch are launched separately. The sheet can appear before the
     * packs arrive, and the fetch also shows its own isLoading.
     */
    fun showRechargeBottomSheet(channelType: Int) {
        Log.d("UserCallViewModel", "UserCallViewModel: showRechargeBottomSheet")
        launchCall { updateState { copy(rechargeChannelType = channelType, showRechargeBottomSheet = true) } }
        fetchWalletPacksWithoutDuration()
    }

    /**
     * Shows up to three UPI apps when both the source list and the installed app list are available.
     */

    internal fun showUpiAppsIfAvailable() {
        // Check if both UPI app lists are non-empty
        if (state.value.newCallPayment.sourceUpiAppsList.isNotEmpty()
            && state.value.newCallPayment.jusPayUPIAppsList.isNotEmpty()
        ) {
            // The policy combines the server list with the installed apps. Only its first three
            // results are kept; with two or fewer, all are shown.
            val filteredList = upiListPolicy.filterAndSort(
                sourceList = state.value.newCallPayment.sourceUpiAppsList,
                juspayApps = state.value.newCallPayment.jusPayUPIAppsList
            ).take(3)

            // The first (best-ranked) app is the one Pay uses until another is picked (as the abandoned pack does).
            updateState { copy(newCallPayment = newCallPayment.copy(availableUpiApps = filteredList, selectedUpiAppIndex = if (filteredList.isNotEmpty()) 0 else -1)) }
        }
    }





    /**
     * The wallet balance comes from the global RuntimeConstants value, not from the balance stored
     * in eventData.
     */
    fun reportAudioToggleClicked(micOpen: Boolean) {
        analyticManager.trackEvent(eventName = "audio_toggle_clicked", properties = mapOf(
            "mic_open" to micOpen,
            "filter_name" to state.value.eventData.filterName,
            "creator_id" to state.value.eventData.creatorId,
            "call_id" to state.value.callId.toString(),
            "call_rate" to state.value.eventData.callRate,
            "creator_pos_id" to state.value.eventData.creatorPosId,
            "creator_status" to state.value.eventData.creatorStatus,
            "page_source" to state.value.eventData.pageSource,
            "wallet_balance" to RuntimeConstants.userWalletBalance
        ))
    }

    /**
     * Apart from the three arguments, each property is a fixed value.
     */
    fun reportHistoryCallDirect(
        callId: String,
        callType: String,
        creatorId: Long,
    ) {
        analyticManager.trackEvent(eventName = "history_call_direct", properties = mapOf(
            "call_id" to callId,
            "page_source" to "recentHistory",
            "tap_type" to "callButton",
            "screen_name" to "AudioCallScreen",
            "call_type" to callType,
            "creator_id" to creatorId
        ))
    }

    /**
     * Uses the same property map as the tipping drawer event.
     */
    fun reportEarnPointsDrawerOpen() {
        analyticManager.trackEvent(eventName = "earn_points_drawer_open", properties = drawerProperties())

    }


    /**
     * Everything is read after the 2000 ms wait, so the event reflects state at that moment, not
     * at the time of the call. The roomId argument is not read.
     */
    internal fun callStateEvent(roomId: String) {
        viewModelScope.launch {
            delay(2000)
            // Several of these locals feed only the debug log below. reportCallConnected gets the
            // creator user id, which is 0 when there is no creator data, and the global wallet
            // balance.
            val callDuration = callManager.callState.value.callId.toString()
            val agoraId = callManager.callState.value.creatorData?.userId ?: 0L
            val remainingBalance = state.value.timeRemaining
            val totalBalance = RuntimeConstants.userWalletBalance
            val pageSource = state.value.eventData.pageSource
            val filter = state.value.eventData.filterName
            val callId = callManager.callState.value.callId
            val creatorId = state.value.eventData.callRate

            Log.d("UserCallViewModel", "callStateEvent: $callId $callDuration $remainingBalance $creatorId ${state.value.eventData.tag}")
            reportCallConnected(
                agoraId,
                filter,
                state.value.eventData.creatorPosId,
                totalBalance,
                state.value.eventData.creatorStatus,
                pageSource
            )
        }
    }


    /**
     * Opening the tipping drawer shows the special pack's QR dialogue.
     */
    fun openTippingDrawerFlow() {
        analyticManager.trackEvent(eventName = "tipping_drawer_open", properties = drawerProperties())
        updateState { copy(showQrCodeDialogue = true) }
    }

    /**
     * Order: cancel the pending payment job and timer 13, report the "dismiss" gift action, hide
     * the dialogue, post a QR_CODE status of 2 with no amount, then hide the special pack sheet at
     * once.
     */
    fun dismissQrCodeDialogue() {
        viewModelScope.launch {
            pendingPaymentJob?.cancel()
            pendingPaymentJob = null
            timerRunner.cancelTimer(13)
            // Prices default to empty strings when there is no special pack. The checkout amount
            // is the discounted price.
            reportGiftSent(
                actionType = "dismiss",
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = state.value.callId,
                callRate = state.value.eventData.callRate,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                skuCode = state.value.specialPack?.skuCode?:"",
                amount = state.value.specialPack?.price?:"",
                discountedAmount = state.value.specialPack?.discountedPrice?:"",
                checkoutAmount = state.value.specialPack?.discountedPrice?:"",
            )
            updateState { copy(showQrCodeDialogue = false) }
            val sku = state.value.specialPack?.skuCode ?: ""
            postSideEffect(
                PaymentSideEffect.ShowPaymentStatus(
                    paymentStatus = 2,
                    amount = null,
                    skuCode = sku,
                    source = "UserCallRoute",
                    optionType = "QR_CODE"
                )
            )
            dismissSpecialPackBs(0)
        }
    }

    /**
     * Maps the low-balance level to amountTo: 1 to 120, 2 to 60, 3 to 30, any other value to 0.
     * The QR dialogue and the loader are shown before the request and stay shown while it runs.
     */
    fun fetchWalletPacks(balanceIndicator: Int) {
        viewModelScope.launch {
            Log.d("UserCallViewModel","fetchWalletPacks: balanceIndicator $balanceIndicator")
            val hostId = callManager.callState.value.creatorData?.userId
            if (hostId == null) {
                Log.d("UserCallViewModel","fetchWalletPacks: no host id found")
                return@launch
            }
            updateState {
                copy(
                    isLoading = true,
                    showSpecialOfferDialogue = false,
                    showQrCodeDialogue = true
                )
            }
            // For example, a balanceIndicator of 2 asks for packs with amountTo 60.
            val duration = when (balanceIndicator) {
                1 -> 120L
                2 -> 60L
                3 -> 30L
                else -> 0L
            }
            paymentRepository.getSkuList(
                rechargeUserType = "INCALL",
                amountFrom = hostId,
                amountTo = duration,
                source = "INCALL"
            )
                .onFailure {

                    // On failure only the loader is cleared; the QR dialogue set above stays open.
                    Log.d("UserCallViewModel","fetchWalletPacks: failure")
                    updateState { copy(isLoading = false) }
                }
                .onSuccess { res ->
                    if (res != null) {
                        // mapPacksWithSelection returns a Pair: first is the list of packs, second
                        // the preselected index.
                        val combined = mapPacksWithSelection(res.skuPacks.orEmpty())

                        val selectedIndexRaw = combined.second

                        // Cases 1 and else store the same values: all packs, special index 0 and
                        // no wallet offer.
                        when (balanceIndicator) {
                            1 -> {
                                updateState {
                                    copy(
                                        rechargePacks = combined.first,
                                        selectedSpecialPack = 0,
                                        isWalletOffer = false
                                    )
                                }
                            }

                            2, 3 -> { // Special pack: at most three packs
                                val specialPacks = combined.first.take(3)

                                // Examples: no packs gives -1. Two packs give 1, the last one,
                                // whatever the raw index. Three packs with raw index 1 give 1;
                                // with raw index 4 they give -1.
                                val specialIndex = when {
                                    specialPacks.isEmpty() -> -1
                                    specialPacks.size < 3 -> specialPacks.size - 1
                                    selectedIndexRaw < specialPacks.size -> selectedIndexRaw
                                    else -> -1
                                }

                                updateState {
                                    // The special pack comes from the response's raw pack list at
                                    // the chosen index, without GST text. An index of -1 gives
                                    // null.
                                    copy(
                                        rechargePacks = specialPacks,
                                        selectedSpecialPack = specialIndex,
                                        specialPack = res.skuPacks.orEmpty().getOrNull(specialIndex)?.toSpecialPack(false),
                                        isWalletOffer = false
                                    )
                                }
                            }

                            else -> {
                                updateState {
                                    copy(
                                        rechargePacks = combined.first,
                                        selectedSpecialPack = 0,
                                        isWalletOffer = false
                                    )
                                }
                            }
                        }
                    }

                    // Runs after every successful response, whether or not it was null.
                    updateState { copy(isLoading = false) }
                }
        }
    }


    /**
     * Fetches the wallet packs with amountFrom 0 and source WALLET. The same list and index go to
     * the main, grid and urgent-recharge selections, so the three views start in step.
     */
    fun fetchWalletPacksWithoutDuration() {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }

            val result = paymentRepository.getSkuList(
                rechargeUserType = "INCALL", amountFrom = 0, source = "WALLET"
            )

            result.onSuccess { response ->
                if (response == null) {
                    updateState { copy(isLoading = false) }
                    return@onSuccess
                }

                // At most eight packs are kept, and the grid size is worked out from that count.
                val packs = response.skuPacks.orEmpty().take(8)

                val columns = computeLayoutHeight(packs.size)

                val combined = mapPacksWithSelection(packs)
                val selectedIndex = combined.second

                // The mapped index is used only when it points inside the list. Otherwise all
                // three selections fall back to 0, which happens even when the list is empty.
                if (selectedIndex != -1 && combined.first.size > selectedIndex) {
                    updateState {
                        copy(
                            rechargePacks = combined.first,
                            isLoading = false,
                            isWalletOffer = true,
                            gridCurrentColumns = columns,
                            selectedPackIndex = selectedIndex,
                            // The grid sheet and the urgent-recharge cards show the same packs.
                            gridRechargePacks = combined.first,
                            gridSelectedRechargePackIndex = selectedIndex,
                            urgentRechargePacks = combined.first,
                            selectedRechargePackIndex = selectedIndex
                        )
                    }
                } else {
                    updateState {
                        copy(
                            rechargePacks = combined.first,
                            isLoading = false,
                            isWalletOffer = true,
                            gridCurrentColumns = columns,
                            selectedPackIndex = 0,
                            // The grid sheet and the urgent-recharge cards show the same packs.
                            gridRechargePacks = combined.first,
                            gridSelectedRechargePackIndex = 0,
                            urgentRechargePacks = combined.first,
                            selectedRechargePackIndex = 0
                        )
                    }
                }
            }

            // On failure the pack lists keep their previous values; only the loader is cleared.
            result.onFailure {
                Log.d("UserCallViewModel","fetchWalletPacks: failure")
                it.printStackTrace()
                updateState { copy(isLoading = false) }
            }
        }
    }
    
    /**
     * currency keeps the formatter's possibly null symbol, while currencySymbol holds an empty
     * string in its place.
     */
    fun getExperiments() {
        viewModelScope.launch {
            val symbol = currencyFormatter.getSymbol()
            val slashedPrice = experimentUseCase.getUserExperiement("slashed_price_wallet")
            updateState { copy(currency = symbol, currencySymbol = symbol.orEmpty(), slashedPrice = slashedPrice) }
        }
    }

    /**
     * A failed or empty result leaves the report options and rating tags unchanged; nothing
     * retries.
     */
    fun getReportOptionList(){
        viewModelScope.launch {
            val reportOptionList = genericUseCase.getReportOptions(false)
            if(reportOptionList.isFailure) return@launch
            val reportOptions = reportOptionList.getOrNull() ?: return@launch
            updateState { copy(reportOptions = reportOptions.reportOptions, ratingTags = reportOptions.ratingTags) }
        }
    }

    private var pendingSpecialPackJob: Job? = null

    /**
     * Built from state when called, so the values are those at the moment of the event.
     */
    private fun drawerProperties(): Map<String, Any?> = mapOf(
        "filter_name" to state.value.eventData.filterName,
        "creator_id" to state.value.eventData.creatorId,
        "call_id" to state.value.callId.toString(),
        "call_rate" to state.value.eventData.callRate,
        "creator_pos_id" to state.value.eventData.creatorPosId,
        "creator_status" to state.value.eventData.creatorStatus,
        "page_source" to state.value.eventData.pageSource
    )

    /** The call-action event for a tap on a call control ([action], e.g. "end_call"). */
    private fun callActionEvent(
        creatorId: Long, callId: Long, creatorPosId: Long, roomId: String, action: String,
        filterName: String, callRate: String?, walletBalance: String, creatorStatus: String, pageSource: String
    ) {
        // The action name and room id appear only in this log line; reportCallAction is not passed
        // them.
        Log.d("UserCallViewModel", "callActionEvent: $action $roomId")
        reportCallAction(filterName, creatorId, callRate, callId, walletBalance, creatorPosId, creatorStatus, pageSource)
    }

    /** The call-end event, with the talk time left and the balance at the moment of ending. */
    private fun endCallEvent(roomId: String) {
        // The room id comes from the caller; onEndCallClicked passes the call id as a string.
        reportCallEnd(
            state.value.eventData.creatorId, state.value.callId, state.value.eventData.creatorPosId, roomId,
            state.value.timeRemaining, RuntimeConstants.userWalletBalance, state.value.eventData.pageSource,
            state.value.eventData.filterName, state.value.eventData.callRate, state.value.eventData.creatorStatus,
            state.value.eventData.tag
        )
    }

    /** Drops the finished payment: its init response, the picked UPI app and any QR code. */
    private fun clearPaymentState() {
        // isPaymentInProgress is reset here too. selectedPack is kept, so the price can still be
        // read after this call.
        updateState {
            copy(
                paymentInitResponse = null,
                isPaymentInProgress = false,
                newCallPayment = newCallPayment.copy(selectedUpiAppIndex = -1, qrCodeBitMap = null, showQRDialog = false)
            )
        }
    }

    /**
     * The price is an empty string when no pack was selected.
     */
    private fun paymentSuccessEvent(price: String) {
        analyticManager.trackEvent(eventName = "in_call_payment_success", properties = mapOf(
            "price" to price,
            "call_id" to state.value.callId.toString(),
            "page_source" to state.value.eventData.pageSource
        ))
    }

    /** The recharge sheet's packs, fetched when the one-minute or thirty-second nudge arrives. */
    internal fun fetchWalletPacksPriceProvider() = fetchWalletPacksWithoutDuration()

    /**
     * Suspends until the prices are stored and the UPI list is refreshed.
     */
    internal suspend fun handleReadyState(response: PaymentInitResponse) = updatePaymentStateFromInitResponse(response)

    /**
     * Called when the installed UPI apps change; the filtered list is rebuilt only once both lists
     * are present.
     */
    internal fun handleUpiAppsUpdated() = showUpiAppsIfAvailable()

    // ── What the in-call screen calls ───────────────────────────────────────────────────────

    /** The screen's state. */
    val callFlow: StateFlow<UserCallState> get() = state

    /** The one-time actions the screen turns into navigation, toasts and shares. */
    val sideEffect: SharedFlow<SideEffect> get() = sideEffectFlow

    /** The analytics name of a screen source (the back press on the call screen maps "" and stays). */
    fun mapScreenSource(source: String?): String = BaseViewModel.mapScreenSource(source)

    /**
     * Called once when the call screen opens: keeps the screen on, takes the call id from the call
     * manager, stores the route's analytics data and reports the connected call.
     */
    fun initiateCall(
        context: Context,
        pageSource: String,
        filterName: String,
        creatorId: Long,
        callRate: String?,
        walletBalance: String,
        creatorPosId: Long,
        creatorStatus: String,
        tag: String,
    ) {
        // The screen is kept on before any coroutine starts, so it applies even if the work below
        // fails.
        setKeepScreenOn(context, true)
        launchCall {
            // Joined so the call id is in state before the analytics data is saved and the
            // connected event reads it.
            updateState { copy(callId = callManager.callState.value.callId) }.join()
            // A null call rate is stored as an empty string.
            saveEventData(pageSource, filterName, creatorId, callRate ?: "", walletBalance, creatorPosId, creatorStatus, tag)
            // Called after saveEventData returns, so the connected event sees the stored page
            // source and filter.
            notifyCallConnected()
        }
    }

    /**
     * Alias for callConnectedEvent.
     */
    fun notifyCallConnected() = callConnectedEvent()

    fun getCallIdAsString(): String = callManager.callState.value.callId.toString()

    /** Mic, speaker and bluetooth go to the call manager as volume-change types 0, 1 and 2. */
    fun toggleMute() = MuteToggleAction(this).invoke()

    /**
     * Each of these wrappers builds a new action object for this instance and runs it at once.
     */
    fun toggleSpeaker() = SpeakerToggleAction(this).invoke()

    fun toggleBluetooth() = BluetoothEnabledReport(this).invoke()

    fun report() = ReportCallAction(this).invoke()

    /** Pays for the selected urgent pack on the payment-methods screen. */
    fun recharge(timeRunOut: Boolean) = RechargeConfirmAction(this).invoke(timeRunOut)

    /** One more blink of the in-call message; the screen stops at four. */
    fun updateTextCount() {
        // The count is read from state.value, not from the copy receiver.
        updateState { copy(textCounter = state.value.textCounter + 1) }
    }

    fun onRechargePackSelected(index: Int, pack: RechargePack) {
        // Only the main pack selection changes; the grid selection is kept separately below.
        updateState { copy(selectedPack = pack, selectedRechargePackIndex = index) }
    }

    fun onGridRechargePackSelected(index: Int, pack: RechargePack) {
        updateState { copy(gridSelectedPack = pack, gridSelectedRechargePackIndex = index) }
    }

    /** Recharge from the grid sheet: its selected pack (or the one at its index) is paid for. */
    fun onGridRechargeClick(callState: UserCallState) {
        // Falls back to the pack at the grid index when none is stored, and does nothing when
        // neither exists.
        val pack = callState.gridSelectedPack ?: callState.gridRechargePacks.getOrNull(callState.gridSelectedRechargePackIndex) ?: return
        launchCall {
            // Joined so that RechargeConfirmAction sees this pack and the grid source value 1.
            updateState { copy(selectedPack = pack, rechargeBottomSheetSource = 1) }.join()
            recharge(false)
        }
    }

    /** Opens (fetching the wallet packs) or closes the grid recharge sheet. */
    fun toggleRechargeBottomSheet(show: Boolean) {
        updateState { copy(showRechargeBottomSheet = show) }
        // Only opening the sheet triggers a fetch; closing it keeps the loaded packs.
        if (show) fetchWalletPacksWithoutDuration()
    }

    fun toggleSpecialRechargeBottomSheet(show: Boolean) {
        updateState { copy(showSpecialPackBs = show) }
    }

    /** Reports the low-balance nudge shown for two minutes (1), one minute (2) or thirty seconds (3) left. */
    fun onBalanceViewShown(balanceView: Int) {
        // The state is captured once, so the report describes the screen when the nudge appeared.
        // Values other than 1, 2 and 3 do nothing.
        val callState = state.value
        when (balanceView) {
            1 -> launchCall(ChatPaymentReport120(this, callState))
            2 -> launchCall(ChatPaymentReport60(this, callState))
            3 -> launchCall(ChatPaymentReport30(this, callState))
        }
    }

    fun onUpiAppSelected(app: PaymentMethodType.UpiApp) {
        // Apps are matched by package name. An app not in the shown list, or one already selected,
        // leaves state unchanged.
        val index = state.value.newCallPayment.availableUpiApps.indexOfFirst { it.packageName == app.packageName }
        if (index >= 0 && index != state.value.newCallPayment.selectedUpiAppIndex) {
            updateState { copy(newCallPayment = newCallPayment.copy(selectedUpiAppIndex = index)) }
        }
    }

    /** Another UPI id: the add-UPI screen for the special pack. */
    fun onAddUpiClicked(source: String, index: Int) {
        // Does nothing without a special pack. The order id is empty and the token is empty until
        // an init response exists.
        val pack = state.value.specialPack ?: return
        postSideEffect(
            PaymentSideEffect.NavigateToAddUpiScreen(
                skuCode = pack.skuCode,
                orderId = "",
                juspayToken = state.value.paymentInitResponse?.juspayClientToken ?: "",
                amount = pack.discountedPrice,
                source = source,
                packActualCost = pack.price,
                packDiscountedCost = pack.discountedPrice,
                packCheckoutCost = pack.discountedPrice,
                talkTimeCredited = pack.talkTime
            )
        )
    }

    /** Pays for the special pack with the selected UPI app through the payment delegate. */
    fun onPayButtonClicked() {
        // Returns without a valid selected app before checking the flag. The in-progress flag is
        // then set before the delegate is asked, which blocks a second tap. handlePaymentResult
        // and clearPaymentState reset it.
        val app = state.value.newCallPayment.availableUpiApps.getOrNull(state.value.newCallPayment.selectedUpiAppIndex) ?: return
        if (state.value.isPaymentInProgress) return
        updateState { copy(isPaymentInProgress = true) }
        getPaymentDelegate().selectMethod(PaymentMethod.UpiIntent(packageName = app.packageName))
    }

    /** Pays for the special pack by QR code (unless a payment is already running). */
    fun onQrPayClick() {
        // Returns when the button state is 2. Otherwise it marks the QR button and asks the
        // delegate for a QR payment.
        if (state.value.newCallPayment.paymentButtonState == 2) return
        updateState { copy(newCallPayment = newCallPayment.copy(qrButtonState = true)) }
        getPaymentDelegate().selectMethod(PaymentMethod.QRCode)
    }

    fun onShareQRClick() = shareQrCodeAction(this)

    /**
     * This method and navigateToAddNewCard both open the add-card screen and hide the special pack
     * sheet.
     */
    fun onAddNewCardCtaClicked() = onAddNewCardClicked()

    fun navigateToAddNewCard() = onAddNewCardClicked()

    /** The special pack sheet was seen: reported with the pack's prices and talk time. */
    fun SpecialRechargePackBottomsheetEffect(callState: UserCallState) {
        // Nothing is reported while the state has no special pack.
        if (callState.specialPack != null) SpecialRechargePackReport(this, callState).invoke()
    }
}
