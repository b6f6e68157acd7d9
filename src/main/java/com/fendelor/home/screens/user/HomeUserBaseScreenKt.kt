/*
 * Builds the user's home screen: a bottom tab bar over a pager, plus permission prompts, sheets
 * and navigation that follow two view models' state. Tab selection only moves one way. A tab
 * click, a back press or a startup rule calls ConnectoViewModel.selectTab, the shared
 * currentSelectedTabIndex changes, and an effect scrolls the pager to that page. Startup effects
 * read and clear values left in the nav back stack's savedStateHandle, decide whether the currency
 * sheet opens, and call onHomeResumed on every resume. One-shot effects from UserHomeBaseViewModel
 * pass through handleBaseSideEffect and become navigation, a toast, an image share or a balance
 * call.
 */
package com.fendelor.home.screens.user

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.BottomNavigation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.CheckNormalPermissions
import com.fendelor.commonui.composable.turnOffScreenWake
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.ObserveAsEvents
import com.fendelor.commonui.utility.extensions.applyScreenInsets
import com.fendelor.commonui.utility.extensions.fillScreen
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.helpers.LocalSharedViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.Log
import com.google.gson.Gson
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant2
import com.fendelor.commonui.theme.Text_Medium_13
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.home.composable.homeScreen.CurrencySelectorBottomSheet
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.utilities.extension.shareImage
import com.fendelor.utilities.extension.showToast

/**
 * Maps a tab to its screen, with Home and Call sharing UserHomeScreen. HomeUserBaseScreen passes
 * true as serviceOngoing only for the pager's current page, and UserHomeScreen receives it as
 * haveAllPermission.
 */
@Composable
internal fun ShowTabContent(tab: UserTab, navController: NavHostController, serviceOngoing: Boolean, viewModel: UserHomeBaseViewModel) {
    when (tab) {
        is UserTab.Home, is UserTab.Call -> UserHomeScreen(navController = navController, haveAllPermission = serviceOngoing, userHomeBaseViewModel = viewModel)
        is UserTab.Chat -> UserChatListingScreen(navController, serviceOngoing, homeBaseViewModel = viewModel)
        is UserTab.History -> UserHistoryScreen(
            navController, serviceOngoing, userHomeBaseViewModel = viewModel
        )
    }
}

/**
 * Collects the user view model's sideEffectFlow through ObserveAsEvents and hands each effect to
 * handleBaseSideEffect. The ConnectoViewModel is forwarded so that balance effects can reach it.
 */
@Composable
internal fun ObserveSideEffects(
    navHostController: NavHostController, userViewModel: UserHomeBaseViewModel, viewModel: ConnectoViewModel
) {
    // The context is read during composition and used later by the share and toast branches.
    val context = LocalContext.current
    ObserveAsEvents(userViewModel.sideEffectFlow) { sideEffect ->
        handleBaseSideEffect(sideEffect, navHostController, viewModel, context)
    }
}

/**
 * Two-step exit from tab 0. The first back press sets the remembered counter to 1 and asks for
 * exit confirmation. Nothing here sets the counter back to 0, so every later press on tab 0 sends
 * the task to the background.
 */
@Composable
internal fun HandleBackNavigation(
    mutableState: UserHomeBaseViewModel.State,
    userViewModel: UserHomeBaseViewModel,
    state: ConnectoState,
) {
    // LocalActivity can be null. The safe call then skips moveTaskToBack, and the press is
    // consumed with no effect.
    val context = LocalActivity.current
    val navigateToHome = remember { mutableIntStateOf(0) }

    // Enabled only on tab 0. On any other tab the base screen's handler takes the press instead,
    // because the two enable conditions exclude each other.
    BackHandler(state.currentSelectedTabIndex == 0) {
        if (navigateToHome.intValue == 0) {
            navigateToHome.intValue = 1
            userViewModel.showExitConfirmation(mutableState)
        } else {
            // moveTaskToBack(true) backgrounds the whole task and does not finish the activity, so
            // a later return finds the home screen still there.
            context?.moveTaskToBack(true)
        }
    }
}

/**
 * isOpenedFromNotification picks a starting tab, and -1 means leave the tab alone. Both view
 * models default to composition locals, and the user view model is passed down to every tab
 * screen.
 */
@Composable
internal fun HomeUserBaseScreen(
    isOpenedFromNotification: Int,
    baseNavController: NavHostController,
    userViewModel: UserHomeBaseViewModel = LocalSharedViewModel.current,
    viewModel: ConnectoViewModel = LocalConnectoViewModel.current
) {
    val context = LocalContext.current
    // Collection stops while the lifecycle is below STARTED. The user state on the next line uses
    // plain collectAsState and keeps collecting.
    val responseData = viewModel.state.collectAsStateWithLifecycle()
    val newMutableStateData = userViewModel.state.collectAsState()

    // Rebuilt only when isChatFeatureEnabled changes. With chat on the list is [Call, Chat,
    // History], size 3, and with chat off it is [Home, History], size 2. This is why the checks
    // for tabs.size > 2 mean that Chat sits at index 1.
    val tabs = remember(responseData.value.isChatFeatureEnabled) {
        arrayListOf<UserTab>().apply {
            if (responseData.value.isChatFeatureEnabled) {
                add(UserTab.Call)
                add(UserTab.Chat)
            } else {
                add(UserTab.Home)
            }
            add(UserTab.History)
        }
    }
    // pageCount reads tabs.size through a lambda, so the pager follows a rebuilt list.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabs.size })

    Log.d("HomeBaseScreen", "HomeUserBaseScreen: tabs=${tabs.size}")
    // RECORD_AUDIO and READ_PHONE_STATE are always requested. POST_NOTIFICATIONS is added only on
    // API 33 (TIRAMISU) and up, where it is a runtime permission. Each result is reported for
    // tracking, and dismissal or grant goes to the user view model.
    if (newMutableStateData.value.showPermissionDialog) {
        val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        CheckNormalPermissions(
            permissions,
            { permission, isGranted -> viewModel.trackNotificationPopup(permission, isGranted) },
            userViewModel::onPermissionDismissed,
            userViewModel::onPermissionGranted
        )
    }
    // The bar's selection comes from ConnectoViewModel state. A click calls selectTab and never
    // touches the pager directly.
    Scaffold(
        modifier = Modifier.fillScreen().applyScreenInsets(),
        bottomBar = {
            BottomTabBar(
                selectedTabIndex = responseData.value.currentSelectedTabIndex,
                tabs = tabs,
                historyTabData = responseData.value.historyData,
                viewModel = viewModel,
                onTabSelected = { index -> viewModel.selectTab(index) }
            )
        },
        contentColor = ComposeColor.HomeContentColor
    ) { paddingValues ->
        val lifecycleOwner = LocalLifecycleOwner.current
        // Holds the back stack entry present at first composition. Nothing here reassigns it, so
        // the low-balance lookup below keeps reading that same entry.
        val backStackEntry = remember { mutableStateOf(baseNavController.currentBackStackEntry) }
        // Decodes the JSON string stored under "data_for_low_balance" into HostDataForLowBalance.
        // The result is null when there is no entry or no such key.
        val lowBalanceHostData = remember(backStackEntry.value) {
            backStackEntry.value?.savedStateHandle?.get<String>("data_for_low_balance")?.let {
                Gson().fromJson(it, HostDataForLowBalance::class.java)
            }
        }

        // User swiping is off, so pages change only through scrollToPage driven by the selected
        // tab index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.padding(paddingValues),
            userScrollEnabled = false
        ) { page ->
            // Only the page on screen counts as shown.
            ShowTabContent(tabs[page], baseNavController, page == pagerState.currentPage, userViewModel)
        }

        // The host sheet shows only while both flags are true.
        if (newMutableStateData.value.showHostBottomSheetState && newMutableStateData.value.showHostsBottomSheetAb)
            ShowCreatorBottomSheet(newMutableStateData.value, userViewModel)

        // Reruns on every change of the selected index and jumps straight to that page without
        // animation. For example, selectTab(2) with chat on shows History.
        LaunchedEffect(responseData.value.currentSelectedTabIndex) {
            Log.d("HomeBaseScreen", "HomeUserBaseScreen: ${responseData.value.currentSelectedTabIndex}")
            val targetTabIndex = responseData.value.currentSelectedTabIndex
            pagerState.scrollToPage(targetTabIndex)
        }

        // Passes the decoded host, false, and the current tab index and count to
        // fetchAndShowWelcomePack. It then removes the key from the entry, so a later read of that
        // entry finds nothing.
        LaunchedEffect(lowBalanceHostData) {
            lowBalanceHostData?.let { decoded ->
                Log.d(
                    "HomeBaseScreen",
                    "HomeUserBaseScreen: LaunchedEffect decodedHostData - calling fetchAndShowWelcomePack with ${decoded.creatorName}"
                )
                userViewModel.fetchAndShowWelcomePack(
                    decoded,
                    false,
                    responseData.value.currentSelectedTabIndex,
                    tabs.size
                )
                backStackEntry.value?.savedStateHandle?.remove<String>("data_for_low_balance")
            }
        }

        // Runs once per composition. It reads "creator_call_pop_up" into screenName, using an
        // empty string when the key is missing, and removes the key so it is not read again. It
        // then fetches the experiment, decides the currency sheet, and finally suspends in
        // repeatOnLifecycle.
        LaunchedEffect(Unit) {
            val creatorCallPopUp =
                baseNavController.currentBackStackEntry?.savedStateHandle?.get<String>("creator_call_pop_up") ?: ""

            userViewModel.updateState { copy(screenName = creatorCallPopUp) }
            baseNavController.currentBackStackEntry?.savedStateHandle?.remove<String>("creator_call_pop_up")

            userViewModel.getShowHostsBottomSheetExperiment()

            val ds = userViewModel.dataStoreManager
            // True only when the stored value for key 37 is a non-empty string, key 39 is false,
            // and key 38 is an empty string.
            val shouldAutoShow =
                (ds.getData(37, "") as String).length > 0 && !(ds.getData(39, false) as Boolean) && (ds.getData(38, "") as String).isEmpty()
            // This only sets the flag. The currency sheet below also needs toggleCurrencyDto to be
            // non-null.
            userViewModel.updateState { copy(showCurrencySelectorBottomSheet = shouldAutoShow) }

            // The block runs each time the lifecycle reaches RESUMED and is cancelled on pause.
            // tabs.size here is the count from the first composition, because this effect is never
            // restarted when the list changes.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                userViewModel.onHomeResumed(tabs.size)
            }
        }

        // Reruns when the start value changes. It always turns screen wake off first, then picks a
        // tab.
        LaunchedEffect(isOpenedFromNotification) {
            val currentTabIndex = responseData.value.currentSelectedTabIndex

            Log.d(
                "HomeBaseScreen",
                "HomeUserBaseScreen: $isOpenedFromNotification $currentTabIndex"
            )

            turnOffScreenWake(
                context,
                false
            )

            // 10 selects the last tab, which is History in either layout. 16 selects Chat, but
            // only when three tabs exist. Any other value is used as an index when it is not -1,
            // differs from the current index and is below the tab count. For example, with two
            // tabs 1 selects History, and 2 is ignored.
            when (isOpenedFromNotification) {
                10 -> {
                    val tabIndex = tabs.size - 1
                    viewModel.selectTab(
                        tabIndex
                    )
                }

                16 -> {
                    if (tabs.size > 2) {
                        viewModel.selectTab(1)
                    }
                }

                else -> {
                    if (isOpenedFromNotification != -1 && responseData.value.currentSelectedTabIndex != isOpenedFromNotification && isOpenedFromNotification < tabs.size) {
                        viewModel.selectTab(
                            isOpenedFromNotification
                        )
                    }
                }
            }
        }

        LaunchedEffect(newMutableStateData.value.redirectionToSpecificTab) {
            // This effect reruns whenever redirectionToSpecificTab changes. It acts only when the
            // Chat tab exists at index 1.
            if (newMutableStateData.value.redirectionToSpecificTab.contains("chat_tab") && tabs.size > 2) {
                viewModel.selectTab(1)
                // Clearing the value reruns this effect, which then does nothing. Without chat the
                // request is left set.
                userViewModel.updateState { copy(redirectionToSpecificTab = "") }
            }
        }

        LaunchedEffect(newMutableStateData.value.showFullScreenWelcomePack) {
            // Fires only when the sheet flag and RuntimeConstants.isFromOnboarding are both set,
            // using a fixed host record rather than data from the back stack.
            if (newMutableStateData.value.showFullScreenWelcomePack && RuntimeConstants.isFromOnboarding) {
                userViewModel.fetchAndShowWelcomePack(
                    HostDataForLowBalance(-1L, "Expert", 0.0f, "onboarding", ""),
                    false,
                    responseData.value.currentSelectedTabIndex,
                    tabs.size
                )
            }
        }

        val response = newMutableStateData.value.toggleCurrencyDto
        if (newMutableStateData.value.showCurrencySelectorBottomSheet && response != null) {
            // Lives only while the sheet is shown. It reports the list as seen on first show and
            // again when a new response object arrives, and hiding and reshowing the sheet reports
            // it again.
            LaunchedEffect(response) {
                val currencyList = response.currencyCodeList ?: emptyList()
                userViewModel.currencyTogglePopupSeen(currencyList)
            }
            CurrencySelectorBottomSheet(
                selectedCurrency = newMutableStateData.value.selectedCurrencyCode,
                currencyList = response.currencyCodeList ?: emptyList(),
                onButtonClick = { userViewModel.setCurrencyAndUpdateState(true) },
                onDismissRequest = { userViewModel.setCurrencyAndUpdateState(false) },
                onCurrencyChange = { currencyCode ->
                    if (currencyCode != userViewModel.state.value.selectedCurrencyCode) {
                        // The "toggle" action is reported before the selection is stored.
                        userViewModel.currencyTogglePopupAction("toggle", currencyCode)
                        userViewModel.updateState { copy(selectedCurrencyCode = currencyCode) }
                    }
                }
            )
        }
    }

    // On any tab but 0, back returns to tab 0 instead of leaving the screen.
    BackHandler(responseData.value.currentSelectedTabIndex != 0) {
        viewModel.selectTab(0)
    }

    // Exit handling for tab 0, after the tab-0 return above has already taken every other tab's
    // back press.
    HandleBackNavigation(
        mutableState = newMutableStateData.value, userViewModel = userViewModel, state = responseData.value
    )

    ObserveSideEffects(
        navHostController = baseNavController, userViewModel = userViewModel, viewModel = viewModel
    )
}

/**
 * Shows nothing when creatorList is null or empty. Otherwise it opens a fully expanded sheet with
 * no drag handle, and dismissing it reports the whole list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShowCreatorBottomSheet(baseState: UserHomeBaseViewModel.State, viewModel: UserHomeBaseViewModel) {
    val creatorList = baseState.showOnlineOnAppOpen.creatorList ?: return
    if (creatorList.isNotEmpty()) {
        val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(onDismissRequest = { viewModel.dismissCreatorBottomSheet(creatorList) }, sheetState = modalSheetState, shape = ConnectoShapes.SheetTop20, dragHandle = null) {
            // Reports the shown ids once for each list while the sheet is open.
            LaunchedEffect(creatorList) {
                viewModel.creatorCallPopupSeen(
                    "home_screen",
                    creatorList.map { it.id.toString() }
                )
            }
            CreatorBottomSheetContent(
                creatorList = creatorList, viewModel = viewModel, baseState = baseState
            )
        }
    }
}

/**
 * Draws nothing for an empty list. The list from HomeUserBaseScreen always holds History, so the
 * bar shows there. Elevation is 0.
 */
@Composable
internal fun BottomTabBar(
    selectedTabIndex: Int,
    tabs: List<UserTab>,
    historyTabData: HistoryTabDataLocal,
    viewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    onTabSelected: (Int) -> Unit
) {
    if (tabs.isNotEmpty()) {
        BottomNavigation(
            backgroundColor = ComposeColor.BottomBarBackground,
            elevation = 0.dp
        ) {
            BottomTabItems(
                tabs = tabs,
                selectedTabIndex = selectedTabIndex,
                viewModel = viewModel,
                onTabSelected = onTabSelected,
                historyTabData = historyTabData
            )
        }
    }
}

/**
 * The sheet's list: up to three hosts with a call button each. A call click is handed to the view
 * model as an OnCallClick action and reported as the popup's "call" action.
 */
@Composable
internal fun CreatorBottomSheetContent(
    creatorList: List<HostDataLocal>,
    viewModel: UserHomeBaseViewModel,
    baseState: UserHomeBaseViewModel.State
) {
    // A dismiss from inside the content calls the same dismissCreatorBottomSheet as the sheet
    // itself. A call click reports every shown id and the chosen one before the action is handled.
    AppInactivityVariant2(
        onDismiss = { viewModel.dismissCreatorBottomSheet(creatorList) },
        data = creatorList,
        onCallClick = { host ->
            viewModel.creatorCallPopupAction(creatorList.map { it.id.toString() }, host.id, "call", "home_screen")
            viewModel.handleShowOnlineAction(ShowOnlineOnAppOpenActions.OnCallClick(host))
        },
        currencySymbol = baseState.currencySymbol
    )
}

/**
 * One item per tab: its icon (the selected one when selected) and, on the History tab, the green
 * badge while greenDotEnable is set. A click reports the tab's position (1-based) and label.
 */
@Composable
internal fun RowScope.BottomTabItems(
    tabs: List<UserTab>,
    selectedTabIndex: Int,
    viewModel: ConnectoViewModel,
    onTabSelected: (Int) -> Unit,
    historyTabData: HistoryTabDataLocal
) {
    // Each index is the tab's position in the list, the same value the pager page and
    // currentSelectedTabIndex use.
    tabs.forEachIndexed { index, tab ->
        val selected = index == selectedTabIndex
        BottomNavigationItem(
            selected = selected,
            onClick = {
                viewModel.trackBottomNavClick((index + 1).toString(), tab.label)
                onTabSelected(index)
            },
            icon = {
                // The same 24.dp sizes the box height and the icon.
                Box(modifier = Modifier.size(34.dp, 24.dp), contentAlignment = Alignment.Center) {
                    ImageComposable(
                        modifier = Modifier.size(24.dp),
                        data = if (selected) tab.selectedIconRes else tab.iconRes
                    )
                    // The badge shows greenDotEnable's own text, pinned to the box's top-right
                    // corner. The 34.dp box width leaves room for it beside the 24.dp icon.
                    if (tab is UserTab.History && historyTabData.greenDotEnable != null) {
                        Text(
                            text = historyTabData.greenDotEnable ?: "",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(ComposeColor.greenDotBackground, ConnectoShapes.badgeShape)
                                .border(1.5.dp, ComposeColor.greenDotBorder, ConnectoShapes.badgeShape)
                                .padding(horizontal = 3.dp, vertical = 2.dp),
                            color = ComposeColor.greenDotText,
                            textAlign = TextAlign.Center,
                            style = Text_Medium_13
                        )
                    }
                }
            },
            label = { Text(text = tab.label, color = if (selected) ComposeColor.Secondary else ComposeColor.Gray) }
        )
    }
}

/**
 * The base view model's effects for this screen. Every effect is logged before it is handled;
 * effects not listed are ignored.
 */
internal fun handleBaseSideEffect(
    effect: BaseSideEffect,
    navController: NavHostController,
    connectoViewModel: ConnectoViewModel,
    context: Context
) {
    Log.d("HomeBaseScreen", "HandleBaseSideEffects: event $effect")
    // Route effects push onto the base controller, and NavigateBack pops it. Share and toast use
    // the context, and unmatched effects fall through to the empty else.
    when (effect) {
        is BaseSideEffect.NavigateToAbandonedPack -> navController.navigate(HomeRoutes.UserHome.AbandonedPackScreen(effect.packJson, effect.source))
        is BaseSideEffect.NavigateBack -> navController.popBackStack()
        is BaseSideEffect.ShowWelcomePack -> {
            Log.d("HomeBaseScreen", "HandleBaseSideEffects: navigating to show welcome pack")
            // WelcomePackScreen is navigated to with no arguments.
            navController.navigate(HomeRoutes.UserHome.WelcomePackScreen)
        }
        is BaseSideEffect.NavigateToFullScreenWelcome -> {
            // Carries the effect's recharge pack, image and analytics source into the route.
            navController.navigate(
                HomeRoutes.UserHome.FullScreenWelcomePack(
                    rechargePack = effect.recharge, welcomePackImage = effect.fullScreenWelcomePackImage, analyticalSource = effect.analyticalSource
                )
            )
        }
        is BaseSideEffect.NavigateToAddUpiScreen -> {
            Log.d("HomeBaseScreen", "HandleBaseSideEffects: Navigate To Add UPI")
            // navigateBackTo is always "HomeScreen".
            navController.navigate(
                PaymentRoutes.User.AddUpi(
                    skuCode = effect.skuCode,
                    analyticsSource = effect.source,
                    navigateBackTo = "HomeScreen",
                    packActualCost = effect.packActualCost,
                    packDiscountedCost = effect.packDiscountedCost,
                    packCheckoutCost = effect.packCheckoutCost,
                    talkTimeCredited = effect.talkTimeCredited
                )
            )
        }
        is BaseSideEffect.ShowNoBalanceBs -> {
            Log.d("HomeBaseScreen", "HandleBaseSideEffects: Show No balance bs, creator ${effect.creatorName}")
            // No navigation happens here. The effect's fields are handed to ConnectoViewModel, and
            // a null message becomes an empty string.
            connectoViewModel.onNotEnoughBalance(
                effect.creatorId,
                effect.creatorName,
                effect.userType,
                effect.message ?: "",
                effect.pageSource
            )
        }
        is BaseSideEffect.NavigateToConnectingScreen -> navController.navigate(
            CallRoutes.UserRoute.UserCallWaitingRoute(
                avatar = effect.creatorAvatar,
                name = effect.creatorName,
                creatorRate = effect.creatorRate,
                creatorId = effect.creatorId,
                walletBalance = effect.walletBalance,
                creatorStatus = effect.creatorStatus,
                pageSource = effect.pageSource
            )
        )
        is PaymentSideEffect.NavigateToShare -> context.shareImage(effect.bitmap)
        is BaseSideEffect.ShowToast -> context.showToast(effect.message)
        else -> {}
    }
}
