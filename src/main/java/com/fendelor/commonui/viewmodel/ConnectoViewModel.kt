/*
 * Works out which screen the app opens on and drives the login, onboarding and notification
 * routing, publishing a ConnectoState and one-shot AppSideEffects through BaseViewModel. On
 * creation it collects the data store's loaded signal and derives defaultScreen from the stored
 * user id, the role values under keys 1 and 5, and the screen state of the user or creator call
 * manager picked by key 1. Notification taps go through handleNotificationRedirection, which
 * chooses a screen in getDefaultScreen and stores notificationData, so a later handleUserState
 * keeps that screen instead of its own result. After login, processAndProceed writes the session
 * to the data store, loads experiments, and only then posts the home or onboarding navigation. The
 * routers share the keys 1, 5, 29, 30, 40 and 44, so a change in how processAndProceed writes them
 * changes every routing decision.
 */
package com.fendelor.commonui.viewmodel

import android.Manifest
import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.audiocall.navigation.CallBaseNavigationCallback
import com.fendelor.audiocall.navigation.GoOnlineStepOneAction
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.VerifyOtpLocal
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OnboardingUser
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.domain.helpers.toUserConfigEntity
import com.fendelor.domain.helpers.toUserExperimentEntity
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.DeviceDetailsManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.deeplink.DeeplinkValidator
import com.fendelor.utilities.common.notification.CallRedirection
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.ChatRequestRedirection
import com.fendelor.utilities.common.notification.ChatTabRedirection
import com.fendelor.utilities.common.notification.CreatorLeaderboardRedirection
import com.fendelor.utilities.common.notification.CreatorWebLinks
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.fendelor.utilities.common.notification.HistoryRedirection
import com.fendelor.utilities.common.notification.HostLedgerRedirection
import com.fendelor.utilities.common.notification.HostPayoutRedirection
import com.fendelor.utilities.common.notification.RandomCallRedirection
import com.fendelor.utilities.common.notification.RandomChatRedirection
import com.fendelor.utilities.common.notification.RechargeSummaryRedirection
import com.fendelor.utilities.common.notification.SpecificRedirectionData
import com.fendelor.utilities.common.notification.WalletRedirection
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.fendelor.commonui.viewmodel.initJuspaySdk as emitInitJuspay
import com.fendelor.commonui.viewmodel.loginPriraDor as verifyPriraDorAndProceed
import com.fendelor.commonui.viewmodel.loginTrueCaller as verifyTrueCallerAndProceed
import com.fendelor.commonui.viewmodel.sendFCMTokenToBackend as sendFcmTokenIfNew

/**
 * Each dependency arrives as a dagger Lazy and is wrapped in a Kotlin lazy property, so it is
 * created on first use rather than with the view model. The two passed to SocketDelegateImpl are
 * the exception: their get() runs during construction.
 */
@HiltViewModel
class ConnectoViewModel
@Inject
constructor(
    @ApplicationContext private val appContext: Context,
    private val dataStoreManagerProvider: Lazy<DataStoreManager>,
    private val creatorCallManagerProvider: Lazy<CreatorCallManager>,
    private val userCallManagerProvider: Lazy<UserCallManager>,
    private val genericRepoProvider: Lazy<GenericRepo>,
    private val timerRunnerProvider: Lazy<TimerRunner>,
    private val analyticManagerProvider: Lazy<AnalyticManager>,
    private val genericUseCaseProvider: Lazy<GenericUseCase>,
    private val userExperimentUseCaseProvider: Lazy<UserExperimentUseCase>,
    private val deeplinkValidatorProvider: Lazy<DeeplinkValidator>,
    private val chatManagerProvider: Lazy<ChatManager>,
    socketManager: Lazy<SocketManager>,
    private val chatUseCase: Lazy<ChatUseCase>,
) : BaseViewModel<ConnectoState, AppSideEffect>(),
    SocketDelegate by SocketDelegateImpl(socketManager.get(), chatUseCase.get()) {

    val dataStoreManager: DataStoreManager by lazy { dataStoreManagerProvider.get() }

    // Kept public as a kotlin.Lazy, and creatorCallManager delegates to this same object, so both
    // refer to one instance and the provider's get() runs once.
    val creatorCallManagerLazy: kotlin.Lazy<CreatorCallManager> = lazy { creatorCallManagerProvider.get() }
    private val creatorCallManager: CreatorCallManager by creatorCallManagerLazy

    private val userCallManager: UserCallManager by lazy { userCallManagerProvider.get() }

    internal val genericRepo: GenericRepo by lazy { genericRepoProvider.get() }

    private val timerRunner: TimerRunner by lazy { timerRunnerProvider.get() }

    val analyticManager: AnalyticManager by lazy { analyticManagerProvider.get() }

    internal val genericUseCase: GenericUseCase by lazy { genericUseCaseProvider.get() }

    val userExperimentUseCase: UserExperimentUseCase by lazy { userExperimentUseCaseProvider.get() }

    private val deeplinkValidator: DeeplinkValidator by lazy { deeplinkValidatorProvider.get() }

    val chatManager: ChatManager by lazy { chatManagerProvider.get() }

    // This init block runs before currentUserRoleLiveData and eventFlow below it are initialized,
    // since Kotlin initializes properties and init blocks in declaration order.
    init {
        launchAction { initializeState() }
    }

    val currentUserRoleLiveData = kotlin.run { MutableLiveData<Int>() }

    // No replay and no buffer: an emit with no collector returns without delivering, and with
    // collectors it suspends until each has taken the value.
    val eventFlow = MutableSharedFlow<Any>()

    override fun createInitialState(): ConnectoState {
        return ConnectoState(onboardingUser = OnboardingUser(0))
    }

    /** Posts a one-shot redirection for the given deeplink; nothing is stored. */
    fun handleManualDeeplinkRedirection(deeplink: String?, source: String? = null) {
        // Key 1 defaults to 1, so a missing value resolves the link as a user rather than a host.
        // A null deeplink passes a null Uri, and a null result falls back to DefaultRedirection.
        val role = dataStoreManager.getData(1, 1)
        val dest = deeplinkValidator.resolveNavigation(deeplink?.let { Uri.parse(it) }, role)
        postSideEffect(
            AppSideEffect.ManualRedirectionOfDeeplink(
                dest ?: DefaultRedirection,
                source,
            ))
    }

    // Only the two flags are reset; notificationData and defaultScreen keep their values.
    fun clearPendingRedirection() {
        updateState {
            copy(
                newUserDialogState = false,
                pickPhoneNumber = false,
            )
        }
    }

    // Publishes the start screen. Example: a stored id of 42 with key 5 = 2 and a user whose call
    // screen state is 3 makes determineDefaultScreen return 4, which passes through
    // checkAndUpdateDefaultScreen unchanged. Key 5 = 3 routes by country (19 or 5), and any other
    // value gives 2.
    internal suspend fun handleUserState() {
        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, 0L)
        Log.d("ConnectoViewModel", "handleUserState: ${userId}")
        val userRole = dataStoreManager.getData(5, 3)
        Log.d("ConnectoViewModel", "handleUserState: ${userRole} ${userId}")
        val destination =
            when {
                // Both 0, the default passed above, and -1 count as no signed-in user and give
                // screen 2.
                userId != 0L && userId != -1L -> {

                    when (userRole) {
                        2 -> {
                            // Must finish before the screen is published, so the chat and overlay
                            // flags are already set when the route appears.
                            getEssentialUserExperiments()
                            val defaultScreen = determineDefaultScreen()

                            // The call manager is told about HOME_SAFETY_END only for screens 1
                            // and 0. The returned screen is the same either way.
                            when (defaultScreen) {
                                1 -> userCallManager.onIncomingCall("HOME_SAFETY_END")
                                0 -> creatorCallManager.updateParticipant("HOME_SAFETY_END", true)
                                else -> {}
                            }

                            defaultScreen
                        }
                        3 -> getDefaultScreenForCountry()

                        else -> 2
                    }
                }
                else -> 2
            }.also { Log.d("ConnectoViewModel", "handleUserState last-resort $it") }
        val deviceId =
            Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)!!
        RuntimeConstants.deviceId = deviceId
        DeviceDetailsManager.deviceDetails = deviceId
        // The device id is stored before defaultRoute is published, so anything reacting to the
        // route already sees it. The !! throws if ANDROID_ID comes back null, which ends this
        // coroutine before any route is set. A start from a notification's tap keeps the screen the
        // notification set (handleNotificationRedirection runs before the data has loaded).
        val finalDestination = (currentState.notificationData?.let { currentState.defaultScreen } ?: destination).checkAndUpdateDefaultScreen()
        // The route is published with loading off: HomeNavGraph shows the welcome screen until then.
        updateState { copy(isLoading = false, defaultScreen = finalDestination) }
    }

    // Runs for as long as the view model's action scope lives. It never returns normally, so
    // nothing can be placed after the collect in this method.
    internal suspend fun initializeState() {
        // This collects for as long as the flow lives. Each emission of the loaded preferences
        // re-runs handleUserState and republishes defaultScreen, not only the first one.
        dataStoreManager.dataLoadedFlow.collect {
            handleUserState()
            // Cancels timer 4 after each republished route; processAndProceed cancels the same
            // timer on both of its paths.
            timerRunner.cancelTimer(4)
        }
    }

    // Order matters here: the session keys are written first, experiments are fetched next (a
    // suspend call that includes a 100 ms pause), and only then is a navigation posted, so the
    // next screen reads stored credentials and flags. Key 5 becomes 2 when the response carries a
    // user and 3 when it does not, which is the same split handleUserState and getDefaultScreen
    // route on.
    internal suspend fun processAndProceed(data: VerifyOtpLocal, mobileNumber: String) {
        Log.d("ConnectoViewModel", "verifyOtp processAndProceed: ${data.userId}")

        dataStoreManager.apply {
            setData(DataStoreManagerKeys.USER_ID, data.userId)
            setData(2, data.jwtToken)
            setData(4, data.refreshToken)
            setData(9, data.users?.name ?: "")
            setData(7, mobileNumber)
            setData(36, data.countryCode)
            setData(38, data.currencyCode)
        }
        analyticManager.setUserId(data.userId.toString())

        // Only launches a coroutine and returns, so the Juspay setup may still be running when the
        // navigation below is posted.
        initJuspaySdk()
        getUserExperiement()
        val user = data.users
        if (user != null) {
            dataStoreManager.setData(5, 2)

            // The branches are checked in order. An empty role with an empty gender goes to the
            // user home first, and this branch leaves key 1 unchanged, as the last branch does for
            // an unknown role such as "ADMIN".
            when {
                (user.role.isNullOrEmpty() && user.gender.isEmpty()) -> {
                    Log.d(
                        "ConnectoViewModel",
                        "processAndProceed: role.isNullOrEmpty() && gender.isNullOrEmpty() ",
                    )
                    postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                    connectSocket()
                }

                (user.role.isNullOrEmpty() && user.gender == "F") ||
                    (user.role == "CREATOR") -> {
                    Log.d(
                        "ConnectoViewModel",
                        "processAndProceed:" +
                            "(role.isNullOrEmpty() && gender == F)|| (role == ROLE_CREATOR) ",
                    )
                    Log.d(
                        "ConnectoViewModel",
                        "processAndProceed: dataStoreManager.setData(DataStoreKey.USER_ROLE, DataStoreValues.ROLE_HOST)",
                    )
                    // Key 1 holds the user role: 0 host, 1 user
                    dataStoreManager.setData(1, 0)
                    // With key 40 = 5 and key 44 = true, a later checkAndUpdateDefaultScreen keeps
                    // a creator's screen 0 instead of changing it to 20.
                    dataStoreManager.setData(
                        40,
                        5,
                    )
                    dataStoreManager.setData(44, true)
                    postSideEffect(AppSideEffect.NavigateToCreatorHomeScreen)
                    connectSocket()
                }

                (user.role.isNullOrEmpty() && user.gender == "M") ||
                    user.role == "USER" || user.role == "GUEST" -> {
                    Log.d(
                        "ConnectoViewModel",
                        "processAndProceed:" +
                            "(role.isNullOrEmpty() && gender == M)|| (role == ROLE_USER)|| (role == ROLE_GUEST)",
                    )
                    Log.d(
                        "ConnectoViewModel",
                        "processAndProceed: dataStoreManager.setData(DataStoreKey.USER_ROLE, DataStoreValues.ROLE_USER)",
                    )
                    dataStoreManager.setData(1, 1)
                    postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                    connectSocket()
                }
                else -> {
                    Log.d("ConnectoViewModel", "processAndProceed: else, NavigateToUserHomeScreen")
                    postSideEffect(AppSideEffect.NavigateToUserHomeScreen)
                    connectSocket()
                }
            }
            timerRunner.cancelTimer(4)
        } else {
            // The new-user split matches getDefaultScreenForCountry. A non-empty code other than
            // "IN", such as "US", sets the dialog flag and opens language selection; "IN" or an
            // empty code opens gender selection.
            dataStoreManager.setData(5, 3)
            Log.d(
                "ConnectoViewModel",
                "processAndProceed: postSideEffect(OnboardingSideEffect.NavigateToGenderSelectionScreen) ${data.countryCode}",
            )
            if (data.countryCode.isNotEmpty() && data.countryCode != "IN") {
                updateState { copy(newUserDialogState = true) }
                postSideEffect(AppSideEffect.NavigateToLanguageSelectionScreen(0))
            } else {
                postSideEffect(AppSideEffect.NavigateToGenderSelectionScreen)
            }
            timerRunner.cancelTimer(4)
        }
    }

    // The green-dot value is read from the state at the moment of the click, not when the tab was
    // drawn.
    fun trackBottomNavClick(posId: String, name: String) {
        analyticManager.trackEvent(
            eventType = 2,
            eventName = "bottom_nav_click",
            mapOf(
                "pos_id" to posId,
                "name" to name,
                "green_dot" to state.value.historyData.greenDotEnable.toString(),
            ),
        )
    }

    // Declared as a member extension so it can reach dataStoreManager. Only 0 is adjusted: with
    // key 44 false it stays 0 and the creator manager is stopped; with key 44 true it stays 0 only
    // when key 40 is 5, and otherwise becomes 20. Example: key 44 = true with key 40 = 0 gives 20.
    // Every other input comes back as it was.
    fun Int.checkAndUpdateDefaultScreen(): Int {
        Log.d("ConnectoViewModel", "checkAndUpdateDefaultScreen $this")
        return if (this == 0) {
            if (!dataStoreManager.getData(44, false)) {
                launchAction {
                    // The creator manager's offline step: its stopRinging logs goOffline and stops
                    // the creator call service.
                    creatorCallManager.stopRinging()
                }
                0
            } else {
                if (dataStoreManager.getData(40, 0) == 5) 0 else 20
            }
        } else {
            this
        }
    }

    // Builds the navigation callback around this view model and invokes it at once with
    // redirectedFrom.
    fun onCallDurationSeen(redirectedFrom: Int) = CallBaseNavigationCallback(this)(redirectedFrom)

    fun navigateToGoOnlineStepOneScreen() = GoOnlineStepOneAction(this)()

    // The data store is cleared before either side effect is posted, so whatever reacts to GetOut
    // runs after the stored session is gone.
    fun clearAllAndGetOut() {
        launchIoAction() {
            dataStoreManager.clearData()
            postSideEffect(AppSideEffect.HideLoadingScreen)
            postSideEffect(AppSideEffect.GetOut)
        }
    }

    // Key 1 = 1 reads the user call manager; any other value, including 0, reads the creator's. A
    // user in screen state 3 gets 4, and otherwise 1. A creator in state 1, 2 or 3 gets 3, and
    // otherwise 0. These are the same states for which isCallOngoing returns true.
    fun determineDefaultScreen(): Int {
        val userRole = dataStoreManager.getData(1, 1)
        Log.d("ConnectoViewModel", "determineDefaultScreen: userRole $userRole, isHost ${userRole == 0}")
        val callState =
            if (userRole == 1) {
                userCallManager.callState
            } else {
                creatorCallManager.callState
            }
        val currentScreen = callState.value.currentScreenState
        Log.d("ConnectoViewModel", "determineDefaultScreen: $currentScreen")
        return when (userRole) {
            1 -> {
                when (currentScreen) {
                    3 -> 4
                    else -> 1
                }
            }
            else -> {
                when (currentScreen) {
                    1,
                    2,
                    3,
                    -> 3
                    else -> 0
                }
            }
        }
    }

    // The role parameter is compared with the key-5 values 2 and 3, and userRole with the key-1
    // values 0 and 1. This is why handleNotificationRedirection passes its key-5 value as role and
    // its key-1 value as userRole. An ongoing call always takes precedence and returns
    // determineDefaultScreen's result.
    fun getDefaultScreen(
        userId: Long,
        role: Int,
        specificRedirectionData: SpecificRedirectionData?,
        userRole: Int,
    ): Int {
        val pendingChatOrRequestId =
            dataStoreManager.getData(29, "")
        val pendingChatOrRequestIdUserId =
            dataStoreManager.getData(
                30,
                -1L,
            )
        Log.d("ConnectoViewModel", "getDefaultScreen: $pendingChatOrRequestId $pendingChatOrRequestIdUserId $specificRedirectionData")
        // Counts as a pending chat or request only when key 29 holds a non-empty id and key 30 a
        // user id above 0. The -1 default therefore means none.
        val pendingChatOrRequest =
            pendingChatOrRequestId.isNotEmpty() && pendingChatOrRequestIdUserId > 0

        // Example: a CallRedirection for a user (userRole 1) with no call and no pending chat
        // gives 6. The same user with a pending chat gives 14, and a host gives 0 whatever screen
        // was passed.
        fun getScreenForRole(userScreen: Int): Int {
            return if (isCallOngoing()) {
                determineDefaultScreen()
            } else if (pendingChatOrRequest && userRole == 1) {
                14
            } else if (userRole == 1) {
                userScreen
            } else {
                0
            }
        }

        val defaultScreen =
            when {
                // A signed-out id wins over any notification type, so every redirection then gives
                // 2.
                userId == 0L || userId == -1L -> 2
                role == 3 -> getDefaultScreenForCountry()
                else -> {
                    when {
                        specificRedirectionData is CallRedirection -> getScreenForRole(6)
                        specificRedirectionData is RandomCallRedirection -> getScreenForRole(7)
                        specificRedirectionData is RechargeSummaryRedirection -> getScreenForRole(8)
                        specificRedirectionData is WalletRedirection -> getScreenForRole(9)
                        specificRedirectionData is HistoryRedirection -> getScreenForRole(10)
                        specificRedirectionData is ChatTabRedirection -> getScreenForRole(16)
                        // The payout and ledger screens (12 and 11) are only for userRole 0. Every
                        // other role gets 1.
                        specificRedirectionData is HostPayoutRedirection -> {
                            when {
                                isCallOngoing() -> determineDefaultScreen()
                                else -> if (userRole == 0) 12 else 1
                            }
                        }

                        specificRedirectionData is HostLedgerRedirection -> {
                            when {
                                isCallOngoing() -> determineDefaultScreen()
                                else -> if (userRole == 0) 11 else 1
                            }
                        }
                        specificRedirectionData is RandomChatRedirection -> getScreenForRole(15)
                        specificRedirectionData is ChatRedirection -> {
                            when {
                                isCallOngoing() -> determineDefaultScreen()
                                !isChatOngoing() -> {
                                    when {
                                        // The pending-chat term only changes the result when
                                        // userRole is neither 0 nor 1, because a userRole of 1
                                        // already gives 14. Example: userRole 2 with a pending
                                        // chat gives 14, and without one gives 0.
                                        userRole == 1 || (pendingChatOrRequest && userRole != 0) -> 14
                                        else -> 0
                                    }
                                }
                                // Screen 13 is reached only while a chat is ongoing and for
                                // userRole 1. A host with an ongoing chat stays on 0.
                                userRole == 1 -> {
                                    Log.d("ConnectoViewModel", "getDefaultScreen: ongoing $specificRedirectionData")
                                    13
                                }
                                else -> 0
                            }
                        }
                        specificRedirectionData is ChatRequestRedirection -> {
                            when {
                                isCallOngoing() -> determineDefaultScreen()
                                !isChatOngoing() -> {
                                    when {
                                        // The same rules as ChatRedirection, with 17 in place of
                                        // 14 when no chat is ongoing.
                                        userRole == 1 || (pendingChatOrRequest && userRole != 0) -> 17
                                        else -> 0
                                    }
                                }
                                userRole == 1 -> {
                                    Log.d("ConnectoViewModel", "getDefaultScreen: ongoing $specificRedirectionData")
                                    13
                                }
                                else -> 0
                            }
                        }
                        // The leaderboard (18) and the web links (21) open only for userRole 0.
                        // Any other role gets 0.
                        specificRedirectionData is CreatorLeaderboardRedirection -> {
                            if (isCallOngoing()) {
                                determineDefaultScreen()
                            } else if (userRole == 0) {
                                18
                            } else {
                                0
                            }
                        }

                        specificRedirectionData is CreatorWebLinks -> {
                            if (isCallOngoing()) {
                                determineDefaultScreen()
                            } else if (userRole == 0) {
                                21
                            } else {
                                0
                            }
                        }

                        else -> {
                            // Any other redirection, DefaultRedirection included, goes to the
                            // pending chat when there is one. Without one, role 2 routes by the
                            // call manager's state and other roles get 2.
                            if (pendingChatOrRequest) {
                                if (isCallOngoing()) {
                                    determineDefaultScreen()
                                } else if (!isChatOngoing()) {
                                    when {
                                        userRole == 1 -> 14
                                        else -> 0
                                    }
                                } else if (userRole == 1) {
                                    Log.d("ConnectoViewModel", "getDefaultScreen: ongoing1 $specificRedirectionData")
                                    13
                                } else {
                                    0
                                }
                            } else {
                                if (role == 2) {
                                    determineDefaultScreen()
                                } else {
                                    2
                                }
                            }
                        }
                    }
                }
            }

        defaultScreen.checkAndUpdateDefaultScreen()
        Log.d("ConnectoViewModel", "handleNotificationRedirection: $defaultScreen")
        return defaultScreen
    }

    // The first read fills isChatFeatureEnabled from the stored experiments before the network
    // result arrives. If the fetch fails, getOrNull returns null and the method stops after that
    // single update, so no rows are inserted and no event is sent.
    suspend fun getUserExperiement() {
        val showChat = userExperimentUseCase.getUserExperiement("show_chat")
        updateState {
            copy(isChatFeatureEnabled = showChat == 1)
        }
        val experiments = genericUseCase.getUserExperiment().getOrNull() ?: return
        val experimentMap = mutableMapOf<String, String>()
        val userExperimentEntities: MutableList<UserExperimentEntity> = ArrayList()
        // A name that appears twice keeps its last value in the analytics map, but both entries
        // are added to the entity list that gets inserted.
        for (experiment in experiments.experiment) {
            experimentMap[experiment.userExperimentName] = experiment.experimentValue.toString()
            userExperimentEntities.add(experiment.toUserExperimentEntity())
        }
        val showchat = userExperimentUseCase.getUserExperiement("show_chat")
        updateState { copy(isChatFeatureEnabled = showchat == 1) }

        userExperimentUseCase.insertUserExperiement(
            userExperimentEntities.toTypedArray(),
        )
        val userConfigEntitys = mutableListOf<ConfigEntity>()
        // Converts each config entry and collects it for insertUserConfig. The list that map
        // produces is not used.
        experiments.config.map { userConfigEntitys.add(it.toUserConfigEntity()) }
        userExperimentUseCase.insertUserConfig(userConfigEntitys.toTypedArray())
        analyticManager.trackEvent(
            eventName = "user_experiments_event",
            properties = experimentMap,
        )
        delay(100L)
        // Overwrites isChatFeatureEnabled again and sets activateOverlayPermission from what is stored
        // now.
        getEssentialUserExperiments()
    }

    // show_chat turns chat on only when its value is exactly 1. The overlay check value is stored
    // as it is, not turned into a flag.
    suspend fun getEssentialUserExperiments() {
        val show_chat =
            userExperimentUseCase.getUserExperiement("show_chat")
        val display_over_other_apps_check =
            userExperimentUseCase.getUserExperiement("display_over_other_apps_check")
        updateState {
            copy(
                activateOverlayPermission = display_over_other_apps_check,
                isChatFeatureEnabled = show_chat == 1,
            )
        }
    }

    // Besides returning a screen, this sets newUserDialogState when it returns 19. A missing key
    // 36 gives the default "IND", which is not "IN", so the result is then 19.
    fun getDefaultScreenForCountry(): Int {
        val countryCode =
            dataStoreManager.getData<String>(36, "IND") as String
        Log.d("ConnectoViewModel", countryCode)
        if (countryCode.isNotEmpty() && countryCode != "IN") {
            updateState { copy(newUserDialogState = true) }
            return 19
        } else {
            return 5
        }
    }

    // Stores the chosen screen together with notificationData. Because notificationData is
    // non-null from then on, handleUserState keeps this defaultScreen when the stored data loads
    // later, instead of routing from the user id.
    fun handleNotificationRedirection(
        data: SpecificRedirectionData,
        isAppOpen: Boolean,
    ) {
        Log.d("ConnectoViewModel", "handleNotificationRedirection start destination: ${data}")
        val userId = dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        val role =
            dataStoreManager.getData(1, 1)
        val userRole = dataStoreManager.getData(5, 3)
        val pendingChatOrRequestId =
            dataStoreManager.getData(29, "")
        val pendingChatOrRequestIdUserId =
            dataStoreManager.getData(30, -1L)

        // The key-5 value (userRole here) goes into getDefaultScreen's role parameter, and the
        // key-1 value (role here) into its userRole parameter.
        val defaultScreen =
            getDefaultScreen(userId, userRole, data, role)

        // getDefaultScreen may already have set newUserDialogState to true through
        // getDefaultScreenForCountry. This later update forces it back to false, so a notification
        // launch never keeps the new-user dialog. For screen 14 the data becomes the pending chat's
        // (keys 29 and 30).
        updateState {
            copy(
                defaultScreen = defaultScreen,
                notificationData = data,
                isNotificationReceived = isAppOpen,
                newUserDialogState = false,
                pendingChatOrRequestId = pendingChatOrRequestId,
                pendingChatOrRequestIdUserId = pendingChatOrRequestIdUserId,
            ).let(RedirectionStateReducer(defaultScreen, data, true, pendingChatOrRequestId, pendingChatOrRequestIdUserId, 1))
        }
        // Runs after the state update above. currentState.notificationData is therefore whatever
        // that update and RedirectionStateReducer left there, and data is used only if it is null.
        launchAction {
            Log.d("ConnectoViewModel", "handleNotificationRedirection: $defaultScreen $data")
            // The open app of a signed-up user (key 5 = 2) moves to the notification's screen; a
            // start from the tap routes by the state above.
            val redirection = currentState.notificationData ?: data
            // With the app closed, or for any key-5 value other than 2, nothing is posted here and
            // the stored state alone decides the route. Screens 10, 16 and 18 go through
            // handleNotificationRedirectionDelay; every other screen is posted at once.
            if (isAppOpen && userRole == 2) when (defaultScreen) {
                10, 16, 18 -> handleNotificationRedirectionDelay(defaultScreen, redirection)
                else -> postSideEffect(AppSideEffect.NavigateToCustomDeeplink(defaultScreen, redirection))
            }
        }
    }

    fun initJuspaySdk() {
        Log.d("ConnectoViewModel", "initJuspaySdk: ")
        // The top-level initJuspaySdk is imported under another name because, inside this class, a
        // call by its own name would resolve to this member function rather than the extension.
        // loginPriraDor, loginTrueCaller and sendFCMTokenToBackend use the same aliasing.
        viewModelScope.launch { emitInitJuspay() }
    }

    // Returns true exactly in the states where determineDefaultScreen returns 4 for a user (state
    // 3) or 3 for a creator (states 1, 2, 3). Key 1 chooses which call manager is read, with the
    // same default of 1.
    fun isCallOngoing(): Boolean {
        val userRole = dataStoreManager.getData(1, 1)
        val currentScreen =
            if (userRole == 1) {
                userCallManager.callState.value.currentScreenState
            } else {
                creatorCallManager.callState.value.currentScreenState
            }
        Log.d("ConnectoViewModel", "determineDefaultScreen: $currentScreen")
        val isInCall =
            if (userRole == 1) {
                currentScreen == 3
            } else {
                when (currentScreen) {
                    2,
                    1,
                    3,
                    -> true
                    else -> false
                }
            }
        return isInCall
    }

    // Both branches read the same chatManager state; only the test differs. A user counts as
    // chatting at screenState 3 only, and any other role at 1, 2 or 3.
    fun isChatOngoing(): Boolean {
        val userRole = dataStoreManager.getData(1, 1)
        val currentScreen =
            if (userRole == 1) {
                chatManager.state.value.currentChatData.screenState
            } else {
                chatManager.state.value.currentChatData.screenState
            }
        var isChatOngoing: Boolean
        if (userRole == 1) {
            isChatOngoing = currentScreen == 3
        } else {
            when (currentScreen) {
                2,
                1,
                3,
                -> {
                    isChatOngoing = true
                }
                else -> isChatOngoing = false
            }
        }

        return isChatOngoing
    }

    // Returns as soon as the login coroutine is launched. The verification and any navigation that
    // follows happen inside the aliased extension.
    fun loginPriraDor(
        authorizationCode: String,
    ) {
        launchAction {
            verifyPriraDorAndProceed(authorizationCode)
        }
    }

    fun loginTrueCaller(
        codeVerifier: String,
        authorizationCode: String,
    ) {
        launchAction {
            verifyTrueCallerAndProceed(codeVerifier, authorizationCode)
        }
    }

    fun trackNotificationPopup(name: String, action: String) {
        // "SOFT_PERMISSION" records that the prompt was seen. Every other action records a popup
        // action, and an unrecognised action is sent as an empty string.
        if (action == "SOFT_PERMISSION") {
            analyticManager.trackEvent(
                eventName = "notification_popup_seen",
                properties =
                mapOf(
                    "context" to getPermissionLabel(name),
                ),
            )
        } else {
            analyticManager.trackEvent(
                eventName = "notification_popup_action",
                properties =
                mapOf(
                    "action" to
                        when (action) {
                            "SHOW_SETTINGS_DISMISS" -> "deny"
                            "SOFT_PERMISSION_GRANTED" -> "ALLOW"
                            "SHOW_SETTINGS" -> "go_to_settings"
                            "OPEN_SETTINGS" -> "open_settings"
                            "SOFT_PERMISSION_DISMISS" -> "dismiss"
                            else -> ""
                        },
                    "context" to getPermissionLabel(name),
                ),
            )
        }
    }

    // Only these three permissions have a label; any other name gives "".
    private fun getPermissionLabel(name: String): String {
        return when (name) {
            Manifest.permission.RECORD_AUDIO -> "Record_Audio"
            Manifest.permission.READ_PHONE_STATE -> "Read_Phone_State"
            Manifest.permission.POST_NOTIFICATIONS -> "Notification"
            else -> ""
        }
    }

    fun onNotEnoughBalance(
        dailyLimit: Long,
        name: String,
        userType: String,
        message: String,
        pageSource: String,
    ) {
        Log.d("ConnectoViewModel", "onNotEnoughBalance: pagesource $pageSource")
        Log.d("EventTestTAG", "onNotEnoughBalance: pagesource $pageSource")
        // The third argument of NotEnoughBalance is always passed as 0 from here.
        postSideEffect(
            AppSideEffect.NotEnoughBalance(
                dailyLimit,
                name,
                0L,
                userType,
                message,
                pageSource,
            ),
        )
    }

    /** Selects the home bottom-bar tab at [index]; the home pager follows it. */
    fun selectTab(index: Int) = updateState { copy(currentSelectedTabIndex = index) }

    /** The notification permission has been asked for; its request is not shown again. */
    fun setNotificationPermmission() = updateState { copy(showNotificationPermission = false) }

    fun showActionPopup(showPopup: Int) {
        updateState { copy(actionPopup = showPopup) }
    }

    // The avatar, birthday and nickname branches copy from the state read before updateState. The
    // gender branch copies from the receiver inside the update instead.
    fun onOnboardingAction(action: ActionType) {
        when (action) {

            is ActionType.SetUserAvatar -> {
                val onboardingUser = state.value.onboardingUser
                updateState { copy(onboardingUser = onboardingUser.copy(avatarUrl = action.avatarWrapper.avatar)) }
            }
            is ActionType.SetUserBirthday -> {
                val onboardingUser = state.value.onboardingUser
                updateState { copy(onboardingUser = onboardingUser.copy(dateOfBirth = action.birthdayWrapper.dob)) }
            }
            is ActionType.SetUserGender -> {
                updateState { copy(onboardingUser = this.onboardingUser.copy(gender = action.genderWrapper.gender)) }
                // A gender value of 0 is reported as "male", and any other value as "female".
                analyticManager.trackEvent(
                    eventType = 2,
                    eventName = "gender_screen_action",
                    properties =
                    mapOf(
                        "gender_selected" to if (action.genderWrapper.gender == 0) "male" else "female",
                        "action" to "gender_selection",
                    ),
                )
            }

            is ActionType.SetUserNickName -> {
                val onboardingUser = state.value.onboardingUser
                updateState { copy(onboardingUser = onboardingUser.copy(nickName = action.nickNameWrapper.nickName)) }
            }
        }
    }

    fun sendFCMTokenToBackend(token: String) {
        // Launches and returns at once. Whether the token is actually sent is decided inside the
        // aliased extension.
        launchAction { sendFcmTokenIfNew(token) }
    }

    // The OTP screen's error line (cleared with "").
    fun setMobileOTPError(message: String) = updateState { copy(invalidOTP = message) }

    // Stops the login screen's spinner and sets the number's error line there (cleared with "").
    fun showLoadingError(messageError: String) {
        // The hide is posted before the error is set, so the spinner is gone when the error line
        // appears.
        postSideEffect(AppSideEffect.HideLoadingScreen)
        updateState { copy(isMobileNumberError = messageError) }
    }

    fun showMessage(message: String) {
        updateState { copy(message = message) }
    }

    // The value is stored as it is. showAppUpdateSoftNudge reacts to 3 and 4, and any other value
    // is passed through unchanged.
    fun showAppDownloadingBottomSheet(currentState: Int) {
        Log.d("ConnectoViewModel", "showAppDownloadingBottomSheet: $currentState")
        updateState { copy(showUpdatingBottomSheet = currentState) }
    }

    fun showBottomSheet(showBottomSheet: Int) {
        // The update sheet is shown only for 0; any other value hides it.
        updateState { copy(showUpdateBottomSheet = showBottomSheet == 0) }
    }

    fun showAppUpdateSoftNudge(show: Boolean) {
        Log.d(
            "ConnectoViewModel",
            "showAppUpdateSoftNudge: $show ${state.value.showUpdatingBottomSheet}",
        )
        // While the downloading sheet is in state 3 or 4, the show argument is ignored: state 3
        // ends at 0 and state 4 ends at 1, because showAppDownloadingBottomSheet overwrites the
        // reset. Only in other states is the soft-nudge flag set.
        when (state.value.showUpdatingBottomSheet) {
            3 -> {
                updateState { copy(showUpdatingBottomSheet = 0) }
                showAppDownloadingBottomSheet(0)
            }
            4 -> {
                updateState { copy(showUpdatingBottomSheet = 0) }
                showAppDownloadingBottomSheet(1)
            }
            else -> {
                updateState { copy(showAppUpdateSoftNudge = show) }
            }
        }
    }
}
