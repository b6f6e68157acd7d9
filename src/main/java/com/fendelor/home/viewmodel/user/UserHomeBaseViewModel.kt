/*
 * Keeps the user home screen's State and turns screen calls into state updates and one-shot side
 * effects. On creation it reads the wallet red-dot flag, loads the abandoned-pack experiment
 * variant and then mirrors each deeplink redirection into State. onHomeResumed refreshes the
 * currency symbol and full-screen welcome experiment, sends a pending abandoned payment to its
 * screen and, while a welcome pack is pending, runs fetchAndShowWelcomePack. That method builds
 * price texts and picks the full-screen pack, its sheet or the no-balance sheet. Currency
 * selection, the wallet coach mark, the exit hosts sheet and the permission flow read and write
 * DataStoreManager keys and this State.
 */
package com.fendelor.home.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.data.payment.HostDataForWelcomePack
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.payment.utils.InternationalWelcomePackFlowStrategy
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackHandlerFactory
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.json
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

/**
 * UserHomeScreenEvent's members are delegated to the injected userHomeScreenEvent, so this class
 * exposes them without implementing them itself.
 */
@HiltViewModel
class UserHomeBaseViewModel @Inject constructor(
    internal val dataStoreManager: DataStoreManager,
    internal val connectoAppsFlyer: ConnectoAppsFlyer,
    welcomePackHandlerFactory: WelcomePackHandlerFactory,
    internal val userExperimentUseCase: UserExperimentUseCase,
    private val paymentRuntimeState: PaymentRuntimeState,
    private val currencyFormatter: CurrencyFormatter,
    private val homeRepo: HomeRepo,
    private val userHomeScreenEvent: UserHomeScreenEvent,
    private val paymentRepository: PaymentRepository
) : BaseViewModel<UserHomeBaseViewModel.State, BaseSideEffect>(),
    UserHomeScreenEvent by userHomeScreenEvent {

    /**
     * Stays 0 until init's experiment read sets it; onHomeResumed routes an abandoned payment only
     * when this is non-zero.
     */
    var abandonedPackVariant = 0

    /**
     * Created once with this view model's scope and the international flow strategy; every side
     * effect the handler emits is reposted through postSideEffect.
     */
    val welcomePackHandler: WelcomePackHandler = welcomePackHandlerFactory.createWelcomePackHandler(
        viewModelScope = viewModelScope,
        onSideEffect = { postSideEffect(it) },
        flowStrategy = InternationalWelcomePackFlowStrategy()
    )

    val welcomePackState = welcomePackHandler.uiState

    init {
        // Read before any coroutine starts, so State holds the stored red-dot flag from the
        // outset; false is passed as the default for key 32.
        val showRedDotOnWallet = dataStoreManager.getData(32, false) as Boolean
        updateState { copy(showRedDotOnWallet = showRedDotOnWallet) }

        launchCallIO {
            // The variant is read first because collectLatest below suspends while the redirection
            // flow stays active, so anything after it in this block would not run.
            abandonedPackVariant = userExperimentUseCase.getUserExperiement("blocker_ui_non_wlk_pck") as Int
            connectoAppsFlyer.redirectionState.collectLatest { redirectionData ->
                updateState { copy(redirectionToSpecificTab = redirectionData.deeplink) }
            }
        }
    }

    override fun createInitialState(): State = State()

    /**
     * On success the dismiss-popup effect is posted even for an empty list; on failure the error
     * message is shown as a toast for both general and connectivity errors.
     */
    fun handleShowOnlinePopup() {
        launchCall {
            val result = homeRepo.getOnlineHostsVibely(2, "backp")
            result.onSuccess { hosts ->
                postSideEffect(BaseSideEffect.DismissPopUp)
                // A null or empty result leaves the previous creator list and dismissUi untouched;
                // otherwise the new hosts replace the list and the popup is un-dismissed.
                if (!hosts.isNullOrEmpty()) {
                    updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(creatorList = hosts, dismissUi = false)) }
                }
            }
            result.exceptionOrNull()?.also {
                handleError(error = it, onError = {
                    postSideEffect(BaseSideEffect.ShowToast(it.message))
                }, onInternetException = {
                    postSideEffect(BaseSideEffect.ShowToast(it.message))
                })
            }
        }
    }

    /**
     * The first back press on the home tab: with the hosts-on-exit experiment on, the suggested
     * hosts are fetched and their sheet is shown.
     */
    fun showExitConfirmation(state: State) {
        // Uses the caller's State snapshot, not state.value; the flag defaults to true, so the
        // sheet shows unless the experiment has turned it off.
        if (state.showHostsBottomSheetAb) {
            updateState { copy(showHostBottomSheetState = true) }
            handleShowOnlinePopup()
        }
    }

    fun dismissCreatorBottomSheet(creatorList: List<HostDataLocal>) {
        // Every host id is reported as a string before the sheet is hidden; an empty list reports
        // an empty id list.
        creatorCallPopupAction(creatorList.map { it.id.toString() }, null, "dismiss", "home_screen")
        updateState { copy(showHostBottomSheetState = false) }
    }

    fun onPermissionDismissed(dismissed: Boolean) {
        updateState { copy(showPermissionDialog = false) }
    }

    /**
     * With every permission granted, a host picked from the sheet is called; with none picked
     * nothing follows.
     */
    fun onPermissionGranted() {
        updateState { copy(showPermissionDialog = false) }
        // The dialog is hidden even when clickedHost is null; only a host stored by an OnCallClick
        // action leads on to navigation.
        val host = state.value.clickedHost ?: return
        EventRuntime.pendingAction = "home"
        EventRuntime.defaultSource = "home_call"
        postSideEffect(
            BaseSideEffect.NavigateToConnectingScreen(
                creatorId = host.id,
                creatorName = host.name,
                creatorAvatar = host.avatar,
                creatorRate = host.rate,
                walletBalance = RuntimeConstants.userWalletBalance,
                creatorStatus = host.status,
                pageSource = "creator_call_popup"
            )
        )
    }

    fun handleShowOnlineAction(action: ShowOnlineOnAppOpenActions) {
        // OnCallClick stores the host that onPermissionGranted will call and marks the call
        // accepted; DismissVariant2 hides the popup; other actions change nothing.
        when (action) {
            is ShowOnlineOnAppOpenActions.OnCallClick -> {
                updateState {
                    copy(
                        clickedHost = action.hostDataLocal,
                        showOnlineOnAppOpen = showOnlineOnAppOpen.copy(isCallAccepted = true)
                    )
                }
            }

            is ShowOnlineOnAppOpenActions.DismissVariant2 -> {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(dismissUi = true)) }
            }

            else -> Unit
        }
    }

    fun onHomeResumed(primaryReferralValue: Int) {
        launchCall {
            val currencySymbol = currencyFormatter.getSymbol()
            Log.d("UserHomeBaseViewModel", "UserHomeBaseViewModel: seedCurrencySymbol symbol $currencySymbol")
            updateState { copy(currencySymbol = currencySymbol ?: "") }
        }

        launchCallIO {
            // Only variant 1 turns the full-screen welcome pack on; any other value turns it off
            // on each resume.
            val fullScreenWelcomePackVariant = userExperimentUseCase.getUserExperiement("full_screen_welcome") as Int
            updateState { copy(showFullScreenWelcomePack = fullScreenWelcomePackVariant == 1) }
        }

        paymentRuntimeState.abandonedPayment.value?.let {
            Log.d("UserHomeBaseViewModel", "UserHomeBaseViewModel: onHomeResumed abandoned pack found $it isPending ${it.isPending} abandonedPackVariant $abandonedPackVariant")
            // A pending payment and a non-zero variant are both needed; otherwise the abandoned
            // payment is left in paymentRuntimeState for a later resume.
            if (it.isPending && abandonedPackVariant != 0) {
                val abandonedHost = try {
                    // The nullable serializer encodes a null pack as the JSON literal null; if
                    // encoding throws, the error is logged and an empty string is passed on.
                    val packData = json.encodeToString(RechargePack.serializer().nullable, it.pack)
                    Log.d("JsonDeserialization", "encodeToString: $packData ${it.pack}")
                    packData
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("JsonDeserialization", "encodeToString: error ${e.message} ${it.pack}")
                    ""
                }
                val source = it.source ?: ""
                postSideEffect(BaseSideEffect.NavigateToAbandonedPack(abandonedHost, source))
                viewModelScope.launch { paymentRuntimeState.clearTerminal() }
            }
        }
        if (paymentRuntimeState.welcomePackPending.value) {
            // With walletOp 0 every CHAT case in fetchAndShowWelcomePack fails, so pageSource is
            // HOME; passing true clears the pending flag once a pack is found.
            val defaultFailureHost = HostDataForLowBalance(-1L, "Expert", 0.0f, EventRuntime.defaultSource, "")
            fetchAndShowWelcomePack(defaultFailureHost, true, 0, primaryReferralValue)
        }
    }

    /**
     * Returns the launched Job; isFirstTime decides whether local flags are written before the
     * request or only after it succeeds.
     */
    fun setCurrencyAndUpdateState(isFirstTime: Boolean): Job = launchCallIO {
        if (!isFirstTime) {
            // When not first time, keys 39 and 14 and the initial code are stored and the sheet
            // hidden before the request, so they stay even if it fails.
            dataStoreManager.setData(39, true)
            dataStoreManager.setData(14, true)
            dataStoreManager.setData(38, state.value.initialSelectedCurrencyCode)
            updateState { copy(showCurrencySelectorBottomSheet = false) }
        }

        // The server gets selectedCurrencyCode, while the branch above stored
        // initialSelectedCurrencyCode under key 38.
        val result = homeRepo.setCurrencyCode(state.value.selectedCurrencyCode)

        result.onSuccess {
            // First time, the code is stored, the choice reported and the sheet hidden only after
            // the server accepts it; both paths then post RefreshHomePage.
            if (isFirstTime) {
                dataStoreManager.setData(39, true)
                dataStoreManager.setData(38, state.value.selectedCurrencyCode)
                dataStoreManager.setData(14, true)
                currencyTogglePopupAction(
                    "choose",
                    state.value.selectedCurrencyCode
                )
                updateState { copy(showCurrencySelectorBottomSheet = false) }
            }
            postSideEffect(BaseSideEffect.RefreshHomePage)
        }

        result.exceptionOrNull()?.also { error ->
            handleError(error = error, onError = {
                postSideEffect(BaseSideEffect.ShowToast(error.message))
            }, onInternetException = {
                postSideEffect(BaseSideEffect.ShowToast(error.message))
            })
        }
    }

    fun updateShowWalletCoachMark() {
        launchCallIO {
            // Key 35 is written false, so the storage check in checkShowHideWalletCoachMark keeps
            // the coach mark off afterwards.
            dataStoreManager.setData(35, false)
            updateState { copy(showWalletCoachMark = false) }
        }
    }

    /**
     * The value "chat" makes showWelcomePackFullScreenOnChat true, which steers
     * fetchAndShowWelcomePack towards the CHAT page source.
     */
    fun updateHistoryButtonState(historyButton: String) = updateState { copy(historyButton = historyButton) }

    fun updateToggleCurrencyDto(response: ToggleCurrencyResponse?) {
        if (state.value.showCurrencySelectorBottomSheet && response != null) {
            launchCallIO { dataStoreManager.setData(14, false) }
        }
        // Both codes reset to the preselected code, or to empty when the response or that code is
        // null, replacing any earlier pick.
        updateState {
            copy(
                toggleCurrencyDto = response,
                initialSelectedCurrencyCode = response?.preSelectedCurrencyCode ?: "",
                selectedCurrencyCode = response?.preSelectedCurrencyCode ?: ""
            )
        }
    }

    fun checkShowHideWalletCoachMark(isRechargeSuccessful: Boolean) {
        launchCallIO {
            val isWalletCoachMarkExperimentEnabled = userExperimentUseCase.getUserExperiement("show_one_rupee_on_card") as Int == 1
            if (isWalletCoachMarkExperimentEnabled) {
                val showWalletCoachMarkFromStorage = dataStoreManager.getData(35, false) as Boolean
                // Keeps digits and dots, then truncates: "$12.50" gives 12.5 and then 12, so the
                // mark may show; "$0.75" gives 0; text with no number gives 0.
                val walletBalance = RuntimeConstants.userWalletBalance
                    .replace(Regex("[^\\d.]"), "")
                    .toDoubleOrNull()
                    ?.toLong()
                    ?: 0L
                val showWalletCoachMark = walletBalance != 0L

                // The coach mark is only switched on here, when no recharge just succeeded,
                // storage still allows it and the whole-unit balance is non-zero.
                if (isRechargeSuccessful.not() && showWalletCoachMarkFromStorage && showWalletCoachMark) {
                    updateState { copy(showWalletCoachMark = true) }
                }
            }
        }
    }

    fun getShowHostsBottomSheetExperiment() {
        launchCallIO {
            // Variant 1 keeps the exit hosts sheet on; any other value replaces State's default of
            // true with false.
            val showHostsBottomSheetVariant = userExperimentUseCase.getUserExperiement("suggested_top_host_on_exit") as Int
            updateState { copy(showHostsBottomSheetAb = showHostsBottomSheetVariant == 1) }
        }
    }

    fun fetchAndShowWelcomePack(
        failureHost: HostDataForLowBalance?,
        welcomePackPending: Boolean,
        walletOp: Int,
        primaryReferralValue: Int
    ) {
        // A null failureHost does nothing; pageSource is used only by the no-balance sheet and a
        // log line.
        failureHost?.let { hostData ->
            val isHistoryChat = showWelcomePackFullScreenOnChat()
            // CHAT needs walletOp 1 with referral 3 or a "chat" history button, or walletOp 2 with
            // both; for example, referral 1, walletOp 2 and history "chat" give HOME.
            val pageSource = when {
                (primaryReferralValue == 3 && walletOp == 1) || (primaryReferralValue == 3 && walletOp == 2 && isHistoryChat) || (walletOp == 1 && isHistoryChat) -> "CHAT"
                else -> "HOME"
            }
            welcomePackHandler.fetchWelcomePack(
                hostData,
                { welcomePackDto ->
                    Log.d("UserHomeBaseViewModel", "UserHomeBaseViewModel: fetchAndShowWelcomePack pageSource $pageSource")
                    // The pending flag is cleared only once a pack is found; with no pack it stays
                    // set, so the next resume fetches again.
                    if (welcomePackPending) {
                        viewModelScope.launch { paymentRuntimeState.setWelcomePackPending(false) }
                    }
                    // The texts are set in a separate coroutine after getSymbol returns, so the
                    // effect below can be posted before welcomePackTexts changes.
                    viewModelScope.launch {
                        val symbol = currencyFormatter.getSymbol()
                        // With symbol "$", discounted price 9, price 30 and pack price 9, the
                        // texts read "$9/min", "$30/min", "Recharge with $30", "just $9!" and "Pay
                        // $9".
                        val texts = WelcomePackTexts(
                            pricePerMinText = "$symbol${welcomePackDto.showDiscountedPrice}/min",
                            strikeThroughPerMinText = "$symbol${welcomePackDto.showPrice}/min",
                            strikeThroughRechargeText = "Recharge with $symbol${welcomePackDto.showPrice}",
                            discountedRechargeText = "just $symbol${welcomePackDto.showDiscountedPrice}!",
                            payButtonText = "Pay $symbol${welcomePackDto.actualPackPrice}"
                        )
                        updateState { copy(welcomePackTexts = texts) }
                    }
                    // The pack asked for on leaving onboarding opens full screen; any other opens its sheet.
                    if (hostData.pageSource == "onboarding") PaymentSideEffectHandler(this@UserHomeBaseViewModel, 0)(welcomePackDto)
                    else postSideEffect(BaseSideEffect.ShowWelcomePack(HostDataForWelcomePack(creatorName = hostData.creatorName)))
                },
                {
                    Log.d("UserHomeBaseViewModel", "UserHomeBaseViewModel: fetchAndShowWelcomePack no pack for $hostData")
                    // As ChatActionHandler.CallAction: a call refused for low balance gets the no-balance sheet; the
                    // fetches with the placeholder host (id -1, nothing refused) only log.
                    if (hostData.creatorId != -1L) postSideEffect(BaseSideEffect.ShowNoBalanceBs(pageSource, hostData.creatorId, hostData.creatorName, hostData.message, "HOME"))
                }
            )
        }
    }

    private fun showWelcomePackFullScreenOnChat() = state.value.historyButton == "chat"

    companion object {}

    /**
     * With these defaults no host is clicked, so onPermissionGranted only hides the dialog, and
     * the exit hosts sheet stays enabled until the experiment read says otherwise.
     */
    data class State(
        val showRedDotOnWallet: Boolean = false,
        val redirectionToSpecificTab: String = "",
        val showWalletCoachMark: Boolean = false,
        val showOnlineOnAppOpen: ShowOnlineOnAppOpenData = ShowOnlineOnAppOpenData(),
        val askPermissionSource: Int = 0,
        val showHostsBottomSheetAb: Boolean = true,
        val showHostBottomSheetState: Boolean = false,
        val showPermissionDialog: Boolean = false,
        val clickedHost: HostDataLocal? = null,
        val screenName: String = "",
        val showCurrencySelectorBottomSheet: Boolean = false,
        val toggleCurrencyDto: ToggleCurrencyResponse? = null,
        val selectedCurrencyCode: String = "",
        val initialSelectedCurrencyCode: String = "",
        val welcomePackTexts: WelcomePackTexts? = null,
        val currencySymbol: String = "",
        val historyButton: String = "",
        val showFullScreenWelcomePack: Boolean = false
    )
}
