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
 * Screen events from UserHomeScreenEvent are delegated to userHomeEvent, so their calls here
 * resolve to that instance.
 */
@HiltViewModel
@SuppressLint("LogNotTimber")
class UserHomeViewModel @Inject constructor(
    private val callUseCase: UserCallUseCase,
    private val callManager: UserCallManager,
    private val dataStoreManager: DataStoreManager,
    private val dataStoreUtil: DataStoreUtil,
    private val homeUseCase: HomeUseCase,
    private val homeRepo: HomeRepo,
    private val paymentRepository: PaymentRepository,
    private val genericUseCase: GenericUseCase,
    private val connectoAppsFlyer: ConnectoAppsFlyer,
    private val mixPanelManager: MixPanelManager,
    private val advertisementManager: ADIdManager,
    private val userHomeEvent: UserHomeScreenEvent,
    private val analyticManager: AnalyticManager,
    private val timer: TimerRunner,
    private val userExperimentUseCase: UserExperimentUseCase,
    private val globalRecordsManager: com.fendelor.domain.manager.GlobalRecordsManager,
    private val abandonedUiAssetsStore: AbandonedUiAssetsStore,
    private val paymentRuntimeState: PaymentRuntimeState,
    private val currencyFormatter: CurrencyFormatter
) : BaseViewModel<UserHomeState, UserHomeSideEffect>(), UserHomeScreenEvent by userHomeEvent {

    /**
     * Each launchCall runs on its own, so a failure in one does not stop the others. rejectCall
     * and homeImpression run directly during construction.
     */
    init {
        launchCall {
            val isRealTimeEnabled = showRealTimeData()
            updateState { copy(showRealTimeData = isRealTimeEnabled) }
        }
        launchCall { getProfile() }
        launchCall { getHomeOffer() }
        callManager.rejectCall()
        homeImpression()
        launchCall { connectoAppsFlyer.sendAppsFlyerId() }

    }

    companion object {

    }


    /**
     * Returns inside onSuccess leave getHomeOffer because the lambda is inline. When both offers
     * arrive, the dialog is shown first and the bottom sheet is only stored; its "seen" event and
     * offerBottomSheetShown come later, when the dialog is dismissed.
     */
    private suspend fun getHomeOffer() {
        homeRepo.getHomeOffer().onSuccess { response ->
            if (response == null) {
                Log.a("UserHomeViewModel", "fetchOffers: response is null")
                return
            }
            Log.a("UserHomeViewModel", "fetchOffers: success")
            Log.a("UserHomeViewModel", response.toString())
            if (response.bottomSheetOfferResponse != null && response.dialogOfferResponse != null) {
                Log.a("UserHomeViewModel", "fetchOffers: both dialog and bottomsheet")
                // If the dialog offer converts to null, nothing is tracked or stored, and the
                // bottom sheet offer is dropped as well.
                response.dialogOfferResponse?.toBestOffer()?.let { offer ->
                    val price = offer.rechargePack?.price
                    val discountedPrice = offer.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_seen",
                        eventAttrs = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")
                        )
                    )
                    // Timer id 8 is shared by the dialog and the bottom sheet offers; every
                    // dismiss and recharge path cancels this same id.
                    timer.startTimer(
                        id = 8,
                        timeRemaining = offer.timer
                    )
                    updateState {
                        copy(
                            showOnlineOnAppOpen = showOnlineOnAppOpen.copy(
                                offerDialogData = offer,
                                offerBottomSheetData = response.bottomSheetOfferResponse?.toBestOffer()
                            )
                        )
                    }
                } ?: return
            } else if (response.dialogOfferResponse != null) {
                Log.a("UserHomeViewModel", "fetchOffers: offer dialog")
                response.dialogOfferResponse?.toBestOffer()?.let { offer ->
                    timer.startTimer(
                        id = 8,
                        timeRemaining = offer.timer
                    )
                    val price = offer.rechargePack?.price
                    val discountedPrice = offer.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_seen",
                        eventAttrs = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")
                        )
                    )
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(offerDialogData = offer)) }
                } ?: return
            } else if (response.bottomSheetOfferResponse != null) {
                Log.a("UserHomeViewModel", "fetchOffers: offer bottomsheet ")
                response.bottomSheetOfferResponse?.toBestOffer()?.let {
                    val price = it.rechargePack?.price
                    val discountedPrice = it.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_seen",
                        eventAttrs = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")

                        )
                    )
                    timer.startTimer(8, it.timer)
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(offerBottomSheetData = it)) }
                } ?: return
            }
        }
    }

    /**
     * Fetches the signed-in user's profile and caches its avatar, name and primary language.
     * */
    private suspend fun getProfile() {
        // The cast throws if the stored value is not an Int. When nothing is stored, -1 is used
        // and "-1" is requested.
        val userId = dataStoreManager.getData(0, -1) as Int
        homeRepo.getUserInfo(userId.toString())
            .onFailure {
                Log.a("UserHomeViewModel", "getProfile: failure ${it.message} $it")
                return
            }
            .onSuccess { response ->
                Log.a("UserHomeViewModel", "getProfile: $response")
                if (response == null) return
                // A null avatar is stored as an empty string. Key 20 is the value updateLanguage
                // reads back.
                dataStoreManager.setData(8, response.avatar.orEmpty())
                dataStoreManager.setData(9, response.name)
                dataStoreManager.setData(20, response.primaryLanguage)
                updateState {
                    copy(
                        userInfo = response
                    )
                }
                val primaryLanguage = response.primaryLanguage
                // Runs as a separate coroutine, so selectedLanguage can be updated after userInfo.
                launchCallIO { updateState { copy(selectedLanguage = primaryLanguage) } }

            }
    }

    /**
     * Scrolls the Online Now row by one item width every 2400 ms while both isScrollingActive and
     * isVisible are true. The CancellationException imported here is the type that coroutine
     * cancellation throws on the JVM, so catching it first and rethrowing keeps pauseScrolling's
     * cancel from being swallowed by the generic Exception branch below.
     */
    private suspend fun runAutoScrollingLoop(
    ) {
        Log.a("UserHomeViewModel", "runAutoScrollingLoop: ")
        while (isOnlineNowVisible()) {
            var retryCount = 0
            try {
                // first() on a StateFlow returns the current value at once, so itemWidthPx is
                // re-read each pass and a new SetItemWidth takes effect on the next step.
                val currentState = _onlineNowState.first()
                val scrollEvent = ScrollAction.Scroll(
                    event = OnlineNowSectionEvent.AnimateScrollBy(
                        stepPx = currentState.itemWidthPx
                    )
                )
                _scrollEvents.emit(scrollEvent.event)
                Log.a("UserHomeViewModel", "runAutoScrollingLoop: after emit")
                delay(2400L)
            } catch (e: CancellationException) {
                Log.a("UserHomeViewModel", "runAutoScrollingLoop: CancellationException")
                throw e // Re-throw to properly cancel
            } catch (e: Exception) {
                retryCount++
                if (retryCount >= 3) {
                    Log.c("UserHomeViewModel", "Max retries reached, stopping auto-scroll")
                    Log.a("UserHomeViewModel", "runAutoScrollingLoop: exception")
                    pauseScrolling()
                    return
                }
                delay(2400L)
                Log.a("UserHomeViewModel", "runAutoScrollingLoop: exception ${e.message}")
            }
        }
    }
    private var scrollJob: Job? = null
    /**
     * Only the experiment value 1 enables real-time data; any other value gives false.
     */
    private suspend fun showRealTimeData(): Boolean {
        return userExperimentUseCase.getUserExperiement("show_realtime_creator") == 1
    }

    /**
     * The experiment is checked again on every call. A failed fetch leaves the previous list in
     * place.
     */
    fun getRealtimeHostData() {
        launchCallIO {
            if (showRealTimeData()) {
                homeUseCase.getRealtimeHosts().onSuccess { hosts ->
                    updateState { copy(realTimeHostList = hosts) }
                }
            }
        }
    }

    /**
     * -1 means no filter selected yet. The first filter's id is used, or 1 when the list is null
     * or empty. Example: [Filter(id=5), Filter(id=2)] selects 5. The local filterId is passed on
     * because updateSelectedFilter writes state in a launched coroutine, so the state may not hold
     * it yet.
     */
    private fun applyFilterList(list: List<Filter>?) {
        val selectedId = if (state.value.selectedFilterId == -1) {
            val filterId = list?.getOrNull(0)?.id ?: 1
            updateSelectedFilter(filterId, 0)
            filterId
        } else state.value.selectedFilterId
        Log.a("UserHomeViewModel", "updateFilterId: $selectedId")
        homeUseCase.setfilterId(selectedId)
    }

    // Ids of hosts whose impression has already been logged
    private val visibleHostIds = ArrayList<Long>()

        /**
         * filterName is empty when selectedFilterIndex is out of range, including the -1 that
         * updateSelectedFilter stores for an unknown id.
         */
        fun trackHostImpression(index: Int, host: HostDataLocal) {
            // Debug Log
            if (!visibleHostIds.contains(host.id)) {
                Log.a(
                    "UserHomeBaseViewModel onVisibilityChange",
                    "${host.name} -> $index"
                )

                // Filter name of the currently selected filter
                val filterName = state.value.filterList.getOrNull(state.value.selectedFilterIndex)?.name ?: ""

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

                analyticManager.trackEvent(
                    eventId = 4,
                    eventName = "impr",
                    eventAttrs = eventAttrs
                )

                visibleHostIds.add(host.id)
            }
        }

    /**
     * A failed or null response returns early and keeps the current list. The state update is
     * launched and not awaited.
     */
    private suspend fun fetchAndUpdateOnlineHostList(forceRefresh: Boolean) {
        Log.a("OnlineNowVM", "fetchAndUpdateOnlineHostList: ")
        val result = homeUseCase.getOnlineHosts()
        val currentResponse = result.getOrNull()
        val hosts = if (currentResponse == null) {
            Log.a(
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
     * Only onlineNowAbValue 1 or 2 shows the section. The fetch and the scroll start run as
     * separate coroutines, so scrolling can begin before the hosts arrive. isScrollingActive is
     * set before the loop starts because the loop exits at once while it is false.
     */
    private fun fetchOnlineHosts() {
        val add = state.value.onlineNowAbValue
        if (add == 1 || add == 2) {
            Log.a("UserHomeViewModel", "fetchOnlineHosts: ")
            launchCall { fetchAndUpdateOnlineHostList(true) }
            launchCall {
                _onlineNowState.value = _onlineNowState.value.copy(isScrollingActive = true)
                scrollJob = viewModelScope.launch { runAutoScrollingLoop() }
            }

        } else Log.a("UserHomeViewModel", "fetchOnlineHosts: AB value states to hide")
    }

    /**
     * Loading is set first, and every terminal callback (success, failure, cancel) clears it
     * again.
     */
    private fun refreshUserBalance() {
        updateState {
            copy(userBalanceLoading = true)
        }
        globalRecordsManager.fetchUserBalance(
            isRefresh = true,
            onSuccess = { userBalanceResponse ->
                updateState {
                    copy(
                        userBalanceResponse = userBalanceResponse,
                        userBalanceLoading = false
                    )
                }
            },
            onFailure = {
                updateState {
                    copy(
                        userBalanceLoading = false
                    )
                }
            },
            onCancelled = {
                updateState {
                    copy(
                        userBalanceLoading = false
                    )
                }
            },
            onToggleCurrency = {
                updateState { copy(showCurrencySelector = true) }
            }
        )
    }

    /**
     * Merge rules: the first response is taken whole; forceRefresh keeps the current title but
     * replaces the hosts; otherwise new hosts go in front of the old ones. Example: current [a, b]
     * plus response [c] gives [c, a, b]. Duplicate hosts are kept.
     */
    fun setOnlineHostResponse(
        response: TopFeedsLocal,
        forceRefresh: Boolean
    ) {
        Log.a("UserHomeViewModel", "setOnlineHostResponse: ")
        Log.a("OnlineNowVM", "setOnlineHostResponse: ")
        val current = _onlineNowState.value.onlineHostResponse
        Log.a("UserHomeViewModel", "setOnlineHostResponse: current response $current")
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
        Log.a("UserHomeViewModel", "setOnlineHostResponse: updating the response")
        _onlineNowState.value = _onlineNowState.value.copy(
            onlineHostResponse = updated
        )
    }

    /**
     * Properties are initialised in declaration order, after the init block above, so this flow
     * and visibleHostIds must not be read by anything that runs synchronously from init.
     */
    private val _onlineNowState = MutableStateFlow(OnlineNowSectionState())
    val onlineNowStateFlow = _onlineNowState.asStateFlow()

    /**
     * The flag is cleared before the job is cancelled, so the loop condition is already false.
     * Calling this again with no job only rewrites the flag.
     */
    private fun pauseScrolling() {
        Log.a("UserHomeViewModel", "pauseScrolling: ")
        _onlineNowState.value = _onlineNowState.value.copy(
            isScrollingActive = false
        )
        scrollJob?.cancel()
        scrollJob = null

    }

    private fun isOnlineNowVisible(): Boolean {
        return _onlineNowState.value.let { state -> state.isScrollingActive && state.isVisible }
    }

    /**
     * With no replay and no buffer, an event emitted while nothing collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    private val _scrollEvents = MutableSharedFlow<OnlineNowSectionEvent>()
    val scrollEventFlow = _scrollEvents.asSharedFlow()

    sealed class ScrollAction {
        data class Scroll(val event: OnlineNowSectionEvent.AnimateScrollBy) : ScrollAction()
        data object FetchMore : ScrollAction()
        data object Wait : ScrollAction()
    }


    /**
     * Waits 500 ms before posting the dialog side effect, then turns the speaker off.
     */
    private suspend fun showCallDuration(sessionId: String) {
        delay(500)
        postSideEffect(
            sideEffect =
                UserHomeSideEffect.NavigateToCallDurationDialog(
                    sessionId = sessionId
                )
        )
        callManager.setSpeakerOn(false)


    }

    fun performAction(action: HomeAction) {
        Log.a("UserHomeViewModel", "performAction: ")
        when (action) {
            is HomeAction.DismissOfferDialog -> {
                val source = action.source
                val data = state.value.showOnlineOnAppOpen.offerDialogData
                if (data != null) {
                    val price = data.rechargePack?.price
                    val discountedPrice = data.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_popup_action",
                        eventAttrs = mapOf("action" to source, "pack_actual_cost" to (price
                            ?: ""), "pack_discounted_cost" to (discountedPrice ?: ""),
                            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
                        )
                    )
                }
                updateState { copy(offerDialogShown = false) }
                val data1 = state.value.showOnlineOnAppOpen.offerBottomSheetData
                if(data1 == null) {
                    timer.cancelTimer(8)
                } else {
                    val price = data1.rechargePack?.price
                    val discountedPrice = data1.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_seen",
                        eventAttrs = mapOf(
                            "pack_actual_cost" to (price ?: ""),
                            "pack_discounted_cost" to (discountedPrice ?: "")

                        )
                    )
                    updateState { copy(offerBottomSheetShown = true) }
                }

            }

            is HomeAction.DismissOfferBottomSheet -> {
                Log.a("UserHomeViewModel", "performAction: DismissOfferBottomSheet")
                val source = action.source
                Log.a("UserHomeViewModel", "dismissOfferBottomSheet: source $source")
                val data = state.value.showOnlineOnAppOpen.offerBottomSheetData
                if (data != null) {
                    val price = data.rechargePack?.price
                    val discountedPrice = data.rechargePack?.discountedPrice
                    analyticManager.trackEvent(
                        eventName = "recharge_offer_bottomsheet_action",
                        eventAttrs = mapOf("action" to source, "pack_actual_cost" to (price
                            ?: ""), "pack_discounted_cost" to (discountedPrice ?: ""),
                            "offer_remaining_duration" to state.value.showOnlineOnAppOpen.homeOfferTimeRemaining
                        )
                    )
                }
                timer.cancelTimer(8)
                updateState {
                    copy(
                        offerBottomSheetShown = false
                    )
                }
                // Besides closing the sheet, this clears the runtime home-offer flag.
                RuntimeConstants.setShowHomeOffer(false)
                timer.cancelTimer(8)
            }


            is HomeAction.RechargeFromOfferDialog -> {
                // The offer timer is cancelled before navigating to payment.
                timer.cancelTimer(8)
                val pack = action.pack
                launchCall { postSideEffect(UserHomeSideEffect.NavigateToPayment(pack = pack)) }

            }

            is HomeAction.RechargeFromOfferBottomSheet -> {
                timer.cancelTimer(8)
                val pack = action.pack
                launchCall { postSideEffect(UserHomeSideEffect.NavigateToPayment(pack = pack)) }
            }

            HomeAction.ClearVisibleHostsList -> {
                Log.a("UserHomeViewModel", "clearVisibleIndexes: ")
            }
        }
    }

    /**
     * The dialog is hidden first. freeCashOfferData is untouched by that update, so the id can
     * still be read from it.
     */
    fun dismissFreeCashDialog() {
        updateState { copy(showFreeCashDialog = false) }
        val id = state.value.freeCashOfferData?.freeCashId
        launchCallIO { homeRepo.dismissFreeCashOffer(id) }
        analyticManager.trackEvent(
            eventName = "free_cash_popup_action",
            eventAttrs = mapOf("screen" to "home", "action" to "dismiss")
        )
    }

    /**
     * The filter is applied before the hosts fetch so setfilterId is already called when
     * fetchOnlineHosts runs.
     */
    fun fetchEssentialsSequentially() {
        launchCall {
            applyFilterList(state.value.filterList)
            refreshUserBalance()
            fetchOnlineHosts()
        }
    }

    fun handleOnlineOnAppOpenAction(action: ShowOnlineOnAppOpenActions) {
        when (action) {
            is ShowOnlineOnAppOpenActions.AcceptCall -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isAccepted = true)) }
            }
            is ShowOnlineOnAppOpenActions.DeclineCall -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isShown = false)) }
            }
            is ShowOnlineOnAppOpenActions.OnCallClick -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(selectedHost = action.host)) }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant1 -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isShown = false)) }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant2 -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isShown = false)) }
            }
        }
    }
    fun handleShowOnlinePopup(source: String) {
        launchCall { updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(source = source)) } }
    }

    fun showOnlineOnAppOpen(abValue: Boolean) = launchCall {
        updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isShown = abValue)) }
    }

    /**
     * The numeric source maps to the sub-source: 3 card_cta, 4 user_education, 5 or 6
     * creator_carousel, 8 show_online_on_app_open, anything else card. Rank is 1-based, so index 0
     * is sent as rank 1. Language is sent as primary_secondary.
     */
    fun onHostCallClicked(
        host: HostDataLocal,
        index: Int,
        source: Int
    ) {
        Log.a("UserHomeViewModel", "onHostCallClicked:host ${host.name}$index index: " + " source " + source)
        val filterName = when (source) {
            3 -> "card_cta"
            4 -> "user_education"
            5, 6 -> "creator_carousel"
            8 -> "show_online_on_app_open"
            else -> "card"
        }
        homeCallClick(
            source = "card",
            subSource = filterName,
            rank = index + 1,
            filterName = state.value.filterList.getOrNull(state.value.selectedFilterIndex)?.name
                ?: "",
            creatorId = host.id.toString(),
            callRate = host.rate.toString(),
            walletBalance = RuntimeConstants.getUserWalletBalance(),
            creatorStatus = host.status,
            location = host.location,
            expertTag = host.category.joinToString(),
            language = host.primaryLanguage + '_' + host.secondaryLanguage,
            creatorRating = host.rating.toString(),
            creatorAge = host.age.toString(),
            creatorList = "",
            tag = host.tag
        )
        // Keeps the numeric source together with the host.
        updateState { copy(sentHostUserForCall = Pair(source, host)) }
    }

    fun onCloseClick() {
        launchCallIO { updateState { copy(showOnlineNow = false) } }
    }

    fun onCoachMarkDismiss() {
        Log.a("UserHomeViewModel", "onCoachMarkDismiss: ")
        updateState { copy(isUserEducationFirstTime = false) }
        launchCall { dataStoreUtil.setCoachMarkShown(true) }
    }

    fun navigateToConnecting(source: String, selectedHost: HostDataLocal) {
        // Looks the filter up by selectedFilterId, not by index. The name is empty when no filter
        // matches.
        val filter = state.value.filterList.find { it.id == state.value.selectedFilterId }
        val filterName = filter?.name ?: ""
        val walletBalance = RuntimeConstants.getUserWalletBalance()

        postSideEffect(
            UserHomeSideEffect.NavigateToConnectingScreen(
                creatorId = selectedHost.id,
                creatorName = selectedHost.name,
                creatorPhoto = selectedHost.avatar,
                callRate = selectedHost.rate,
                selectedFilter = filterName,
                walletBalance = walletBalance,
                status = selectedHost.status,
                source = source,
                match = selectedHost.tag
            )
        )
    }


    public override fun createInitialState(): UserHomeState {
        return UserHomeState()
    }

    private suspend fun onReachingEndOfList(currentSize: Int) {
        Log.a("UserHomeViewModel", "onReachingEndOfList: size $currentSize")
        fetchAndUpdateOnlineHostList(false)
    }

    fun connectToRTM() {
        launchCall { callUseCase.connectToRtm() }
    }
    /**
     * A null id is ignored and no request is sent.
     */
    fun claimFreeCashOffer(freeCashId: Long?) {
        if (freeCashId == null) return
        launchCallIO { homeRepo.claimFreeCashOffer(freeCashId) }
    }


    fun onRefresh() {
        launchCall {
            getProfile()
            refreshUserBalance()
        }
    }



    override fun onCleared() {
        Log.a("UserHomeViewModel", "onCleared: ")
        pauseScrolling()
    }


    /**
     * selectedFilterIndex becomes -1 when the id is not in filterList.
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
            // The cast throws if key 20 holds a non-String. An empty string is used when nothing
            // is stored.
            val language = dataStoreManager.getData(20, "") as String
            updateState { copy(selectedLanguage = language) }
        }
    }

    /**
     * The list is cleared only when isRealTime is true, but isFilterChanging is always
     * overwritten.
     */
    fun clearRealtimeList(isRealTime:Boolean, isFilter:Boolean) = launchCall {
        updateState {
            copy(
                realTimeHostList = if (isRealTime) emptyList() else realTimeHostList,
                isFilterChanging = isFilter
            )
        }
    }

    /**
     * Returns the id 1 when a filter with that id exists, otherwise -1. The value is an id, not a
     * position in filterList.
     */
    fun getAllFilterIndex(): Int {
       val id = state.value.filterList.find { filter -> filter.id == 1 }?.id ?: -1
       Log.a("UserHomeViewModel", "getAllFilterIndex: $id")
       return id
    }
    fun handleOnlineNowAction(action: OnlineNowAction) {
        when (action) {
            is OnlineNowAction.ScrollStopped -> {
                Log.a("UserHomeViewModel", "handleOnlineNowAction: OnlineNowAction.ScrollStopped")
                pauseScrolling()
            }
            is OnlineNowAction.ReachedEndOfList -> {
                Log.a("OnlineNowVM", "onReachingEndOfList: size ${action.currentSize}")
                // Lists of 4 items or fewer never trigger another fetch.
                if (action.currentSize <= 4) {
                    Log.a("UserHomeViewModel", "onReachingEndOfList: list size should be more than 80 for fetching hosts again")
                    return
                }
                // forceRefresh is false, so the fetched hosts are put in front of the current
                // ones.
                viewModelScope.launch { onReachingEndOfList(action.currentSize) }
            }
            is OnlineNowAction.OnHostCallClicked -> {
                val host = action.host
                val index = action.index
                Log.a("UserHomeViewModel", "onHostCallClicked: from Online Now Host source 5")
                launchCall {
                    analyticManager.trackEvent(
                        eventName = "call_click",
                        eventAttrs = mapOf(
                            "hid" to host.id.toString(),
                            "index" to index.toString(),
                            "screen" to "creator_carousel"
                        )
                    )
                }
                // Only stores the host; no call is started here.
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(onlineHostData = host)) }
            }
            is OnlineNowAction.OnRandomCallButtonClick -> {
                Log.a("UserHomeViewModel", "onRandomCallButtonClick: ")
                analyticManager.trackEvent(
                    eventName = "banner_click",
                    eventAttrs = mapOf(
                        "screen" to "creator_carousel",
                        "page_source" to "creator_carousel"
                    ))
                updateState { copy(showOnlineNow = false) }
            }
            is OnlineNowAction.SetVisibilityOfOnlineHosts -> {
                // Hiding also stops scrolling. A repeat call while already hidden does nothing.
                if (_onlineNowState.value.isVisible) {
                    _onlineNowState.value = _onlineNowState.value.copy(isVisible = false)
                    Log.a("UserHomeViewModel", "setVisibilityOfOnlineHosts: isVisible false")
                    pauseScrolling()
                }
            }
            is OnlineNowAction.SetUserInteracting -> {
                Log.a("OnlineNowVM", "setUserInteracting: isInteracting false")
                _onlineNowState.value = _onlineNowState.value.copy(
                    isInteracting = false,
                    lastInteractionTime = System.currentTimeMillis()
                )
            }
            is OnlineNowAction.UpdateScrollInfo -> synchronized(this) {

            }
            is OnlineNowAction.SetItemWidth -> {
                _onlineNowState.value = _onlineNowState.value.copy(
                    itemWidthPx = action.itemWidthPx
                )

            }
        }
    }
}
