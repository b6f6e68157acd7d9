/*
 * Runs the user home screen. On creation it reads the realtime experiment, loads the profile and
 * the home offer, listens to countdown ticks, rejects any pending call, logs a home impression and
 * reports advertising and analytics ids. Screen data lives in UserHomeState and changes only
 * through updateState, while one-off navigations go out through postSideEffect. The online-now
 * carousel has its own state flow and a shared flow of scroll events that an auto-scroll loop
 * feeds. The offer dialog and bottom sheet share timer id 8: getHomeOffer starts it, the init
 * collector turns ticks into text, TimeUp hides both, and performAction cancels it on dismiss or
 * recharge.
 */
package com.fendelor.home.viewmodel.user

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.analytics.manager.ADIdManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.MixPanelManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.TopFeedsLocal
import com.fendelor.data.local.home.toBestOffer
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.remote.profile.Filter
import com.fendelor.data.runtime.AbandonedUiAssetsStore
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.state.UserHomeState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.domain.useCase.home.HomeUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The interface methods of UserHomeScreenEvent are forwarded to the injected userHomeEvent.
 * Several task objects below (GetHomeMetaData, ExperimentVariantTask, ConnectToRtmTask and the
 * free cash tasks) are given this view model instance itself.
 */
@HiltViewModel
@SuppressLint("LogNotTimber")
class UserHomeViewModel @Inject constructor(
    internal val callUseCase: UserCallUseCase,
    internal val callManager: UserCallManager,
    internal val dataStoreManager: DataStoreManager,
    internal val dataStoreUtil: DataStoreUtil,
    internal val homeUseCase: HomeUseCase,
    internal val homeRepo: HomeRepo,
    internal val paymentRepository: PaymentRepository,
    private val genericUseCase: GenericUseCase,
    private val connectoAppsFlyer: ConnectoAppsFlyer,
    private val mixPanelManager: MixPanelManager,
    private val advertisementManager: ADIdManager,
    private val userHomeEvent: UserHomeScreenEvent,
    internal val analyticManager: AnalyticManager,
    private val timer: TimerRunner,
    internal val userExperimentUseCase: UserExperimentUseCase,
    private val globalRecordsManager: com.fendelor.domain.manager.GlobalRecordsManager,
    private val abandonedUiAssetsStore: AbandonedUiAssetsStore,
    private val paymentRuntimeState: PaymentRuntimeState,
    internal val currencyFormatter: CurrencyFormatter
) : BaseViewModel<UserHomeState, UserHomeSideEffect>(), UserHomeScreenEvent by userHomeEvent {

    /**
     * Blocks wrapped in launchCall go to the base class launcher. rejectCall, homeImpression and
     * the other plain calls run directly during construction.
     */
    init {
        launchCall {
            // The realtime section is shown only when the "show_realtime_creator" experiment
            // returns exactly 1.
            val isRealTimeEnabled = showRealTimeData()
            updateState { copy(showRealTimeAddition = isRealTimeEnabled) }
        }
        launchCall { getProfile() }
        // The offer's countdown (timer 8) ticks into the text its dialog and sheet show; at its end the offer closes.
        launchCall {
            // This collector lives as long as the launch scope and reacts only to the home offer
            // countdown events.
            timer.timerEventFlow.collect { event ->
                when (event) {
                    is TimerCallBack.HomeOfferCountDown.TimeRemaining -> updateState {
                        // The tick's seconds are formatted and given the prefix "Offer ends in ".
                        // performAction reports this same text as offer_remaining_duration.
                        copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(homeOfferTimeRemaining = "Offer ends in ${event.timeInSeconds.formatDurationHms()}"))
                    }
                    is TimerCallBack.HomeOfferCountDown.TimeUp -> updateState {
                        // When time is up, both surfaces are hidden, but offerDialogData and
                        // offerBottomSheetData stay in state.
                        copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferDialogVisible = false, isOfferBottomSheetVisible = false))
                    }
                }
            }
        }
        // Only a successful, non-null response shows an offer. A failure leaves state untouched.
        launchCall { getHomeOffer() }
        // Any call the call manager holds is rejected as soon as the home screen model is created.
        callManager.rejectCall()
        homeImpression()
        launchCall {
            // A missing AppsFlyer uid or a missing Mixpanel instance is sent as an empty string,
            // so the request is still made.
            genericUseCase.sendSDKId(
                sdkType = 1,
                sdkId = connectoAppsFlyer.getAppsFlyerUid() ?: "",
                reportingId = advertisementManager.fetchAndStoreAdId(),
                appId = mixPanelManager.mixpanelApi?.distinctId ?: ""
            )
        }

    }

    companion object {

    }


    /**
     * Picks one of three cases from the response: both offers, the dialog only, or the bottom
     * sheet only. In each case it logs a "seen" event with the pack prices, starts timer 8 for
     * offer.timer milliseconds and makes one surface visible. If toBestOffer yields null, the
     * trailing "?: return" leaves without any state change.
     */
    internal suspend fun getHomeOffer() {
        homeRepo.getHomeOffer().onSuccess { response ->
            if (response == null) {
                Log.d("UserHomeViewModel", "fetchOffers: response is null")
                // Because onSuccess is inlined, this return leaves getHomeOffer itself, not just
                // the lambda.
                return
            }
            Log.d("UserHomeViewModel", "fetchOffers: success")
            Log.d("UserHomeViewModel", response.toString())
            // When both are present the dialog goes first. The bottom sheet is only stored and is
            // shown once the dialog is dismissed (see DismissOfferDialog).
            if (response.bottomSheetOfferResponse != null && response.dialogOfferResponse != null) {
                Log.d("UserHomeViewModel", "fetchOffers: both dialog and bottomsheet")
                response.dialogOfferResponse?.toBestOffer()?.let { offer ->
                    val price = offer.rechargePack?.price
                    val discountedPrice = offer.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_seen",
                        properties = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")
                        )
                    )
                    // The same timer id 8 covers the dialog and the queued sheet. Dismissing the
                    // dialog lets the countdown keep running into the sheet.
                    timer.startTimer(
                        timerId = 8,
                        milliSeconds = offer.timer
                    )
                    // offerBottomSheetData is set here without isOfferBottomSheetVisible. This is
                    // what DismissOfferDialog later checks to decide whether to show the sheet or
                    // stop the timer.
                    updateState {
                        copy(
                            showOnlineOnAppOpen = showOnlineOnAppOpen.copy(
                                offerDialogData = offer,
                                isOfferDialogVisible = true,
                                offerBottomSheetData = response.bottomSheetOfferResponse?.toBestOffer()
                            )
                        )
                    }
                } ?: return
            } else if (response.dialogOfferResponse != null) {
                // Dialog-only case: the timer starts before the analytics event, and no bottom
                // sheet data is stored.
                Log.d("UserHomeViewModel", "fetchOffers: offer dialog")
                response.dialogOfferResponse?.toBestOffer()?.let { offer ->
                    timer.startTimer(
                        timerId = 8,
                        milliSeconds = offer.timer
                    )
                    val price = offer.rechargePack?.price
                    val discountedPrice = offer.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_seen",
                        properties = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")
                        )
                    )
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(offerDialogData = offer, isOfferDialogVisible = true)) }
                } ?: return
            } else if (response.bottomSheetOfferResponse != null) {
                // Sheet-only case: it logs "recharge_offer_bottomsheet_seen" rather than the popup
                // event.
                Log.d("UserHomeViewModel", "fetchOffers: offer bottomsheet ")
                response.bottomSheetOfferResponse?.toBestOffer()?.let { offer ->
                    val price = offer.rechargePack?.price
                    val discountedPrice = offer.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_seen",
                        properties = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")

                        )
                    )
                    timer.startTimer(8, offer.timer)
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(offerBottomSheetData = offer, isOfferBottomSheetVisible = true)) }
                } ?: return
            }
        }
    }

    /**
     * Fetches the signed-in user's profile and caches its avatar, name and primary language.
     * */
    internal suspend fun getProfile() {
        // The cast throws if the stored value is not a Long. When nothing is stored, -1 is used
        // and "-1" is requested.
        val userId = dataStoreManager.getData(0, -1L) as Long
        // The id is sent as text, for example 1234L becomes "1234".
        homeRepo.getUserInfo(userId.toString())
            .onFailure {
                Log.d("UserHomeViewModel", "getProfile: failure ${it.message} $it")
                // A failure ends getProfile here, so nothing is cached and state is unchanged.
                return
            }
            .onSuccess { response ->
                Log.d("UserHomeViewModel", "getProfile: $response")
                if (response == null) return
                // A null avatar is stored as an empty string. Key 20 holds the primary language
                // that updateLanguage reads back later.
                dataStoreManager.setData(8, response.avatar.orEmpty())
                dataStoreManager.setData(9, response.name)
                dataStoreManager.setData(20, response.primaryLanguage)
                updateState {
                    copy(
                        userAvatar = response.avatar.orEmpty()
                    )
                }
                val primaryLanguage = response.primaryLanguage
                // The language reaches state in a separate IO launch, so it may land after the
                // avatar update.
                launchCallIO { updateState { copy(selectedLanguage = primaryLanguage) } }

            }
    }

    /**
     * While isOnlineNowVisible holds (scrolling active and section visible), it emits one
     * AnimateScrollBy of widthOfOneItem every 2400 ms, which moves the carousel one item per step.
     * The loop ends once either flag turns false or scrollJob is cancelled. Other exceptions are
     * logged after a 2400 ms pause, and the loop checks the flags again.
     */
    private suspend fun runAutoScrollingLoop(
    ) {
        Log.d("UserHomeViewModel", "runAutoScrollingLoop: ")
        while (isOnlineNowVisible()) {
            var retryCount = 0
            try {
                // On a StateFlow, first() returns the current value at once, so the width read
                // here is the latest set by SetItemWidth.
                val currentState = _onlineNowState.first()
                // Only the wrapped event is emitted. The ScrollAction wrapper itself never leaves
                // this method.
                val scrollEvent = ScrollAction.Scroll(
                    event = OnlineNowSectionEvent.AnimateScrollBy(
                        amount = currentState.widthOfOneItem
                    )
                )
                // The shared flow has no replay or buffer, so emit waits until every collector has
                // taken the event. With no collector the event is dropped.
                _scrollEvents.emit(scrollEvent.event)
                Log.d("UserHomeViewModel", "runAutoScrollingLoop: after emit")
                delay(2400L)
            } catch (e: CancellationException) {
                Log.d("UserHomeViewModel", "runAutoScrollingLoop: CancellationException")
                // On the JVM, kotlinx's CancellationException is this same java.util.concurrent
                // class, so coroutine cancellation from pauseScrolling is caught here and passed
                // on.
                throw e // Re-throw to properly cancel
            } catch (e: Exception) {
                retryCount++
                if (retryCount >= 3) {
                    Log.w("UserHomeViewModel", "Max retries reached, stopping auto-scroll")
                    Log.d("UserHomeViewModel", "runAutoScrollingLoop: exception")
                    pauseScrolling()
                    return
                }
                delay(2400L)
                Log.d("UserHomeViewModel", "runAutoScrollingLoop: exception ${e.message}")
            }
        }
    }
    /**
     * Holds the single running auto-scroll loop. fetchOnlineHosts cancels the old job before
     * starting a new one, and pauseScrolling cancels and clears it.
     */
    private var scrollJob: Job? = null
    /**
     * Any experiment value other than 1, including 0 or a missing value, counts as disabled.
     */
    internal suspend fun showRealTimeData(): Boolean {
        return userExperimentUseCase.getUserExperiement("show_realtime_creator") == 1
    }

    /**
     * The experiment is checked again on each call. A failed fetch leaves realItemList as it was.
     */
    fun getRealtimeHostData() {
        launchCallIO {
            if (showRealTimeData()) {
                homeUseCase.getRealtimeHosts().onSuccess { hosts ->
                    updateState { copy(realItemList = hosts) }
                }
            }
        }
    }

    /**
     * When no filter is selected yet (-1), it takes the first filter's id, or 1 if the list is
     * null or empty, and records it with source type 0. For example, with filters [id 5, id 1] it
     * picks 5.
     */
    internal fun applyFilterList(list: List<Filter>?) {
        val selectedId = if (state.value.selectedFilterId == -1) {
            val filterId = list?.getOrNull(0)?.id ?: 1
            updateSelectedFilter(filterId, 0)
            filterId
        } else state.value.selectedFilterId
        Log.d("UserHomeViewModel", "updateFilterId: $selectedId")
        // The local selectedId is passed on because updateSelectedFilter writes state inside a
        // launch, so state.value may still hold -1 at this point.
        homeUseCase.setfilterId(selectedId)
    }

    // Ids of hosts whose impression has already been logged
    private val visibleHostIds = ArrayList<Long>()

        /**
         * Logs an "impr" event once per host id until onHomeListRefresh clears visibleHostIds.
         * Showing the same host again at another index logs nothing.
         */
        fun trackHostImpression(index: Int, host: HostDataLocal) {
            // Debug Log
            if (!visibleHostIds.contains(host.id)) {
                Log.d(
                    "UserHomeBaseViewModel onVisibilityChange",
                    "${host.name} -> $index"
                )

                // Filter name of the currently selected filter
                val filterName = state.value.filterList.getOrNull(state.value.selectedFilterIndex)?.name ?: ""

                // ts is taken when the host becomes visible. Every value is sent as a string, so a
                // description "" becomes has_description "false".
                val eventAttrs = mapOf(
                    "sid" to host.sessionId.toString(),
                    "hid" to host.id.toString(),
                    "lng" to host.primaryLanguage,
                    "loc" to host.location,
                    "ts" to System.currentTimeMillis().toString(),
                    "type" to "call",
                    "index" to index.toString(),
                    "filter_name" to filterName,
                    "tags" to host.tag,
                    "has_description" to host.description.isNotEmpty().toString(),
                )

                // eventType 4 is passed as given to the analytics manager, together with the
                // "impr" name.
                analyticManager.trackEvent(
                    eventType = 4,
                    eventName = "impr",
                    properties = eventAttrs
                )

                // The id is recorded only after the event is sent, so a throwing trackEvent lets
                // the host be tried again.
                visibleHostIds.add(host.id)
            }
        }

    /**
     * A failed or null result returns quietly and keeps the current carousel list. On success the
     * merge runs in a new viewModelScope launch: forceRefresh replaces the hosts, otherwise the
     * new hosts go in front.
     */
    internal suspend fun fetchAndUpdateOnlineHostList(forceRefresh: Boolean) {
        Log.d("OnlineNowVM", "fetchAndUpdateOnlineHostList: ")
        val result = homeUseCase.getOnlineHosts()
        val currentResponse = result.getOrNull()
        // Both checks read the same Result, so hosts is never null past this point.
        val hosts = if (currentResponse == null) {
            Log.d(
                "UserHomeViewModel",
                "Failed to fetch new hosts"
            )
            return
        } else result.getOrNull()
        hosts?.let {
            viewModelScope.launch {
                setOnlineHostResponse(
                    response = it,
                    forceRefresh = forceRefresh
                )
            }
        }
    }

    /**
     * Runs only when onlineNowAbValue is 1 or 2. For example, 0 only logs. Two launches follow: a
     * forced reload of the host list, and a restart of auto-scroll that sets isScrollingActive and
     * replaces scrollJob.
     */
    private fun fetchOnlineHosts() {
        val add = state.value.onlineNowAbValue
        if (add == 1 || add == 2) {
            Log.d("UserHomeViewModel", "fetchOnlineHosts: ")
            launchCall { fetchAndUpdateOnlineHostList(true) }
            launchCall {
                _onlineNowState.value = _onlineNowState.value.copy(isScrollingActive = true)
                // Cancelling first ensures that two refreshes never leave two loops emitting
                // scroll events.
                scrollJob?.cancel()
                scrollJob = viewModelScope.launch { runAutoScrollingLoop() }
            }

        } else Log.d("UserHomeViewModel", "fetchOnlineHosts: AB value states to hide")
    }

    /**
     * Sets LOADING, then asks the records manager for a forced balance fetch. Its callbacks set
     * SUCCESS with balance and sale flag, set FAILED, set free cash data, or forward currency data
     * as a side effect.
     */
    internal fun refreshUserBalance() {
        updateState {
            copy(walletLoadState = LoadingState.LOADING)
        }
        globalRecordsManager.fetchUserBalance(
            forceRefresh = true,
            onBalanceUpdated = { userBalanceResponse ->
                updateState {
                    copy(
                        userBalance = userBalanceResponse.userBalance,
                        saleEnabled = userBalanceResponse.isSaleEnabled,
                        walletLoadState = LoadingState.SUCCESS
                    )
                }
            },
            onBalanceUpdateError = {
                updateState {
                    copy(
                        walletLoadState = LoadingState.FAILED
                    )
                }
            },
            activationOffer = { offer ->
                updateState {
                    // The free cash dialog opens only for a non-null offer. The check is marked
                    // done either way.
                    copy(
                        freeCashOfferData = offer,
                        isFreeCashDialogVisible = offer != null,
                        hasCheckedFreeCashEligibility = true
                    )
                }
            },
            toggleCurrencyDto = { toggleCurrencyDto, _ ->
                postSideEffect(UserHomeSideEffect.ToggleCurrencyData(toggleCurrencyDto))
            }
        )
    }

    /**
     * Merges newly fetched hosts into the carousel. The title of the first response is always
     * kept. For example, with current [A, B] and new [C], forceRefresh gives [C] and otherwise [C,
     * A, B]. Repeated hosts are not removed.
     */
    fun setOnlineHostResponse(
        response: TopFeedsLocal,
        forceRefresh: Boolean
    ) {
        Log.d("UserHomeViewModel", "setOnlineHostResponse: ")
        Log.d("OnlineNowVM", "setOnlineHostResponse: ")
        val current = _onlineNowState.value.onlineHostResponse
        Log.d("UserHomeViewModel", "setOnlineHostResponse: current response $current")
        val updated = when {
            current == null -> {
                response
            }

            forceRefresh -> {
                TopFeedsLocal(current.title, response.hosts)
            }

            else -> {
                TopFeedsLocal(current.title, response.hosts + current.hosts)
            }
        }
        Log.d("UserHomeViewModel", "setOnlineHostResponse: updating the response")
        _onlineNowState.value = _onlineNowState.value.copy(
            onlineHostResponse = updated
        )
    }

    /**
     * The carousel state is kept apart from UserHomeState. Each write is a read-then-copy of
     * value, not an atomic update.
     */
    private val _onlineNowState = MutableStateFlow(
        OnlineNowSectionState(0L, null, false, 0L, 0f, false, true, false)
    )
    val onlineNowStateFlow = _onlineNowState.asStateFlow()

    /**
     * Clears isScrollingActive, so the loop's condition fails, then cancels the job. The loop
     * calls this on itself before returning.
     */
    private fun pauseScrolling() {
        Log.d("UserHomeViewModel", "pauseScrolling: ")
        _onlineNowState.value = _onlineNowState.value.copy(
            isScrollingActive = false
        )
        scrollJob?.cancel()
        scrollJob = null

    }

    /**
     * Auto-scroll needs both flags. A visible section whose scrolling was paused stays still.
     */
    private fun isOnlineNowVisible(): Boolean {
        return _onlineNowState.value.let { state -> state.isScrollingActive && state.isVisible }
    }

    /**
     * This is created with MutableSharedFlow defaults: no replay and no extra buffer.
     */
    private val _scrollEvents = MutableSharedFlow<OnlineNowSectionEvent>()
    val scrollEventFlow = _scrollEvents.asSharedFlow()

    /**
     * Scroll wraps the AnimateScrollBy event that runAutoScrollingLoop builds before emitting it.
     */
    sealed class ScrollAction {
        data class Scroll(val event: OnlineNowSectionEvent.AnimateScrollBy) : ScrollAction()
        data object FetchMore : ScrollAction()
        data object Wait : ScrollAction()
    }


    /**
     * After 500 ms it asks the UI to show the call duration dialog, passing sessionId in the
     * duration field, and then turns the speaker off.
     */
    internal suspend fun showCallDuration(sessionId: String) {
        delay(500)
        postSideEffect(
            sideEffect =
                UserHomeSideEffect.NavigateToCallDurationDialog(
                    duration = sessionId
                )
        )
        callManager.setSpeakerOn(false)


    }

    fun performAction(action: HomeAction) {
        Log.d("UserHomeViewModel", "performAction: ")
        when (action) {
            is HomeAction.DismissOfferDialog -> {
                // Dismissing the dialog logs the action with the remaining-time text, then either
                // moves on to a queued bottom sheet or stops timer 8 when none is queued.
                val source = action.source
                val data = state.value.showOnlineOnAppOpen.offerDialogData
                if (data != null) {
                    val price = data.rechargePack?.price
                    val discountedPrice = data.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_action",
                        properties = mapOf("action" to source, "pack_actual_cost" to (price
                            ?: ""), "pack_discounted_cost" to (discountedPrice ?: ""),
                            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
                        )
                    )
                }
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferDialogVisible = false)) }
                // The dismissal update does not touch offerBottomSheetData, so this reads the same
                // value whether or not the update has landed.
                val data1 = state.value.showOnlineOnAppOpen.offerBottomSheetData
                if(data1 == null) {
                    timer.cancelTimer(8)
                } else {
                    val price = data1.rechargePack?.price
                    val discountedPrice = data1.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_seen",
                        properties = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")

                        )
                    )
                    // The countdown keeps running from the dialog into the sheet because timer 8
                    // is not cancelled on this branch.
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferBottomSheetVisible = true)) }
                }

            }

            is HomeAction.DismissOfferBottomSheet -> {
                // Dismissing the sheet logs the action, stops timer 8, hides the sheet and sets
                // RuntimeConstants.showHomeOffer to false.
                Log.d("UserHomeViewModel", "performAction: DismissOfferBottomSheet")
                val source = action.source
                Log.d("UserHomeViewModel", "dismissOfferBottomSheet: source $source")
                val data = state.value.showOnlineOnAppOpen.offerBottomSheetData
                if (data != null) {
                    val price = data.rechargePack?.price
                    val discountedPrice = data.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_action",
                        properties = mapOf("action" to source, "pack_actual_cost" to (price
                            ?: ""), "pack_discounted_cost" to (discountedPrice ?: ""),
                            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
                        )
                    )
                }
                timer.cancelTimer(8)
                updateState {
                    copy(
                        showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isOfferBottomSheetVisible = false)
                    )
                }
                RuntimeConstants.showHomeOffer = false
                timer.cancelTimer(8)
            }


            is HomeAction.RechargeFromOfferDialog -> {
                // The countdown stops before the recharge starts, so TimeUp cannot hide the offer
                // mid-purchase.
                timer.cancelTimer(8)
                val pack = action.pack
                launchCall { rechargeFromOfferDialog(pack) }

            }

            is HomeAction.RechargeFromOfferBottomSheet -> {
                timer.cancelTimer(8)
                val pack = action.pack
                launchCall { rechargeFromOfferBottomSheet(pack) }
            }

            is HomeAction.ClearVisibleHostsList -> {
                Log.d("UserHomeViewModel", "clearVisibleIndexes: ")
            }
        }
    }

    /**
     * The dialog is hidden first. The offer id, possibly null, is then handed to the dismiss task
     * on IO.
     */
    fun dismissFreeCashDialog() {
        updateState { copy(isFreeCashDialogVisible = false) }
        val id = state.value.freeCashOfferData?.freeCashId
        launchCallIO { DismissFreeCashDialogTask(this@UserHomeViewModel, id).run() }
        analyticManager.trackEvent(
            eventName = "free_cash_popup_action",
            properties = mapOf("screen" to "home", "action" to "dismiss")
        )
    }

    fun fetchEssentialsSequentially() {
        launchCall {
            // An empty filter list is a first load: the home metadata (filters, banners) comes first.
            if (state.value.filterList.isEmpty()) GetHomeMetaData(this@UserHomeViewModel).invoke()
            // Runs after any metadata load above has finished, so the first filter of a newly
            // loaded list can become the default.
            applyFilterList(state.value.filterList)
            // This returns once the balance request has started. It does not wait for the balance
            // to arrive.
            refreshUserBalance()
            ExperimentVariantTask(this@UserHomeViewModel).run()
            // onlineNowAbValue is read from state now, after the experiment task has run.
            fetchOnlineHosts()
        }
    }

    /**
     * Accept stores the host and marks the call as accepted. Decline and both dismiss variants
     * only set dismissUi. OnCallClick stores the host only.
     */
    fun handleOnlineOnAppOpenAction(action: ShowOnlineOnAppOpenActions) {
        when (action) {
            is ShowOnlineOnAppOpenActions.AcceptCall -> {
                updateState { copy(clickedHost = action.hostDataLocal, showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isCallAccepted = true)) }
            }
            is ShowOnlineOnAppOpenActions.DeclineCall -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(dismissUi = true)) }
            }
            is ShowOnlineOnAppOpenActions.OnCallClick -> {
                updateState { copy(clickedHost = action.hostDataLocal) }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant1 -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(dismissUi = true)) }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant2 -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(dismissUi = true)) }
            }
        }
    }
    fun handleShowOnlinePopup(source: String) {
        // The string is passed to the suspending overload as languageCode.
        launchCall { handleShowOnlinePopup(languageCode = source) }
    }

    fun showOnlineOnAppOpen(abValue: Boolean) = launchCall {
        // A false abValue sets dismissUi, so the popup is hidden.
        updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(dismissUi = !abValue)) }
    }

    /**
     * Sends a call click with a sub-source label and a one-based position, then opens the
     * permission dialog. For example, index 0 from COACH_MARK is sent as pos 1 with subSource
     * "user_education".
     */
    fun onHostCallClicked(
        host: HostDataLocal,
        index: Int,
        source: Int
    ) {
        Log.d("UserHomeViewModel", "onHostCallClicked:host ${host.name}$index index: " + " source " + source)
        // Both online host sources share "creator_carousel", and any unlisted source falls back to
        // "card".
        val filterName = when (source) {
            AskPermissionSource.FEATURED_HOST_CTA -> "card_cta"
            AskPermissionSource.COACH_MARK -> "user_education"
            AskPermissionSource.ONLINE_HOST_CARD, AskPermissionSource.ONLINE_HOST_CTA -> "creator_carousel"
            AskPermissionSource.SHOW_ONLINE_ON_APP_OPEN -> "show_online_on_app_open"
            else -> "card"
        }
        homeCallClick(
            source = "card",
            subSource = filterName,
            pos = index + 1,
            filterName = state.value.filterList.getOrNull(state.value.selectedFilterIndex)?.name
                ?: "",
            creatorId = host.id.toString(),
            callRate = host.rate.toString(),
            walletBalance = RuntimeConstants.userWalletBalance,
            creatorStatus = host.status,
            location = host.location,
            expertTag = host.category.joinToString(),
            language = host.primaryLanguage + '_' + host.secondaryLanguage,
            creatorRating = host.rating.toString(),
            creatorAge = host.age.toString(),
            creatorList = "",
            tag = host.tag
        )
        // Keeps the numeric source together with the host; the permission check that follows
        // starts the call.
        updateState { copy(askPermissionSource = source, clickedHost = host, showPermissionDialog = true) }
    }

    /**
     * Sends the device's FCM token. On success key 21 marks it sent, and key 33 becomes "SENT"
     * when a status was stored before. An empty token sends nothing.
     */
    suspend fun updateFcmToken(token: String?, status: String) {
        if (token.isNullOrEmpty()) return
        // The status string is sent in the deviceId field.
        genericUseCase.sendFCMToken(fcmToken = token, deviceId = status).onSuccess {
            dataStoreManager.setData(21, true)
            if (status.isNotEmpty()) dataStoreManager.setData(33, "SENT")
        }
    }

    fun onPermissionDismissed(dismissed: Boolean) {
        // The dialog is hidden whatever value dismissed has.
        updateState { copy(showPermissionDialog = false) }
    }

    /**
     * Reloads the home list for the selected filter: the feed's filter id, the hosts already
     * reported as seen, profile and balance, and the online hosts.
     */
    fun onHomeListRefresh() {
        applyFilterList(state.value.filterList)
        // Clearing here lets every host log its impression again after the refresh.
        visibleHostIds.clear()
        onRefresh()
        fetchOnlineHosts()
    }

    fun onCloseClick() {
        // Hides the online hosts section in an IO launch.
        launchCallIO { updateState { copy(isOnlineHostsSectionVisible = false) } }
    }

    fun onCoachMarkDismiss() {
        Log.d("UserHomeViewModel", "onCoachMarkDismiss: ")
        updateState { copy(isCoachMarkVisible = false) }
        // The card is hidden at once, and the dismissal is reported in a launch afterwards.
        launchCall { coachMarkDismissed() }
    }

    fun navigateToConnecting(source: String, selectedHost: HostDataLocal) {
        // The filter is found by selectedFilterId, not by index. No match gives an empty filter
        // name.
        val filter = state.value.filterList.find { it.id == state.value.selectedFilterId }
        val filterName = filter?.name ?: ""
        val walletBalance = RuntimeConstants.userWalletBalance

        postSideEffect(
            UserHomeSideEffect.NavigateToConnectingScreen(
                creatorId = selectedHost.id,
                creatorName = selectedHost.name,
                creatorAvatar = selectedHost.avatar,
                creatorRate = selectedHost.rate,
                filterName = filterName,
                walletBalance = walletBalance,
                creatorStatus = selectedHost.status,
                pageSource = source,
                tag = selectedHost.tag
            )
        )
    }


    /**
     * The state starts from UserHomeState defaults, so selectedFilterId presumably starts at -1 as
     * applyFilterList expects.
     */
    public override fun createInitialState(): UserHomeState {
        return UserHomeState()
    }

    private suspend fun onReachingEndOfList(currentSize: Int) {
        Log.d("UserHomeViewModel", "onReachingEndOfList: size $currentSize")
        // forceRefresh false means the fetched hosts are placed in front of the current ones.
        fetchAndUpdateOnlineHostList(false)
    }

    fun connectToRTM() {
        launchCall { ConnectToRtmTask(this@UserHomeViewModel).run() }
    }
    fun claimFreeCashOffer(freeCashId: Long?) {
        // A null id means there is no offer to claim, so nothing is launched.
        if (freeCashId == null) return
        launchCallIO { ClaimFreeCashOfferTask(this@UserHomeViewModel, freeCashId).run() }
    }


    /**
     * The profile fetch finishes (or fails) before the balance refresh starts.
     */
    fun onRefresh() {
        launchCall {
            getProfile()
            refreshUserBalance()
        }
    }



    override fun onCleared() {
        Log.d("UserHomeViewModel", "onCleared: ")
        // Stops the scroll loop and marks scrolling inactive when the model is cleared.
        pauseScrolling()
    }


    /**
     * If the id is not in filterList, selectedFilterIndex becomes -1 and the name lookups by index
     * give "". filterList is read inside the update, so it reflects state at that moment.
     */
    fun updateSelectedFilter(id:Int, type:Int) {
        launchCall {
            updateState {
                copy(
                    selectedFilterId = id,
                    selectedFilterIndex = filterList.indexOfFirst { it.id == id },
                    filterChangeSource = type
                )
            }
        }
    }

    fun updateLanguage() {
        launchCallIO {
            // Reads the language that getProfile stored under key 20. The default is an empty
            // string.
            val language = dataStoreManager.getData(20, "") as String
            updateState { copy(selectedLanguage = language) }
        }
    }

    /**
     * realItemList is cleared only when isRealTime is true. isFilterChanging is always set to
     * isFilter.
     */
    fun clearRealtimeList(isRealTime:Boolean, isFilter:Boolean) = launchCall {
        updateState {
            copy(
                realItemList = if (isRealTime) emptyList() else realItemList,
                isFilterChanging = isFilter
            )
        }
    }

    /**
     * Returns 1 when a filter with id 1 exists, otherwise -1. The value is an id, not a position
     * in filterList.
     */
    fun getAllFilterIndex(): Int {
       val id = state.value.filterList.find { filter -> filter.id == 1 }?.id ?: -1
       Log.d("UserHomeViewModel", "getAllFilterIndex: $id")
       return id
    }
    fun handleOnlineNowAction(action: OnlineNowAction) {
        when (action) {
            is OnlineNowAction.ScrollStopped -> {
                Log.d("UserHomeViewModel", "handleOnlineNowAction: OnlineNowAction.ScrollStopped")
                pauseScrolling()
            }
            is OnlineNowAction.ReachedEndOfList -> {
                Log.d("OnlineNowVM", "onReachingEndOfList: size ${action.currentSize}")
                // Lists of 4 or fewer hosts never trigger a reload. For example, size 4 returns
                // here and size 5 fetches more.
                if (action.currentSize <= 4) {
                    Log.d("UserHomeViewModel", "onReachingEndOfList: list size should be more than 80 for fetching hosts again")
                    return
                }
                viewModelScope.launch { onReachingEndOfList(action.currentSize) }
            }
            is OnlineNowAction.OnHostCallClicked -> {
                val host = action.onlineHostLocal
                val index = action.index
                Log.d("UserHomeViewModel", "onHostCallClicked: from Online Now Host source 5")
                // The analytics event is launched, so the host is stored below without waiting for
                // tracking.
                launchCall {
                    analyticManager.trackEvent(
                        eventName = "call_click",
                        properties = mapOf(
                            "hid" to host.id.toString(),
                            "index" to index.toString(),
                            "screen" to "creator_carousel"
                        )
                    )
                }
                updateState {
                    // Builds a HostDataLocal from the online host's fields. Fields not passed keep
                    // their constructor defaults.
                    copy(clickedHost = host.run {
                        HostDataLocal(id, age, rating, avatar, name, rate, rateBeforeDiscount, currency, statusText, tier,
                            category, primaryLanguage, secondaryLanguage, location, info, tag = tag, description = description)
                    })
                }
            }
            is OnlineNowAction.OnRandomCallButtonClick -> {
                Log.d("UserHomeViewModel", "onRandomCallButtonClick: ")
                analyticManager.trackEvent(
                    eventName = "banner_click",
                    properties = mapOf(
                        "screen" to "creator_carousel",
                        "page_source" to "creator_carousel"
                    ))
                // A random call tap logs a banner click and hides the online hosts section.
                updateState { copy(isOnlineHostsSectionVisible = false) }
            }
            is OnlineNowAction.SetVisibilityOfOnlineHosts -> {
                // Only a visible section is hidden. Hiding also stops auto-scroll.
                if (_onlineNowState.value.isVisible) {
                    _onlineNowState.value = _onlineNowState.value.copy(isVisible = false)
                    Log.d("UserHomeViewModel", "setVisibilityOfOnlineHosts: isVisible false")
                    pauseScrolling()
                }
            }
            is OnlineNowAction.SetUserInteracting -> {
                Log.d("OnlineNowVM", "setUserInteracting: isInteracting false")
                // Stores the current time as the last interaction and sets isUserInteracting to
                // false.
                _onlineNowState.value = _onlineNowState.value.copy(
                    isUserInteracting = false,
                    lastInteractionTime = System.currentTimeMillis()
                )
            }
            is OnlineNowAction.UpdateScrollInfo -> synchronized(this) {

            }
            is OnlineNowAction.SetItemWidth -> {
                // This width is the step that each auto-scroll event moves the carousel by.
                _onlineNowState.value = _onlineNowState.value.copy(
                    widthOfOneItem = action.width
                )

            }
        }
    }
}
