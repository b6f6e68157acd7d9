/*
 * Builds the user home screen: a title bar above a pull-to-refresh pager of filtered, paged host
 * lists, with dialogs, sheets, coach marks and banners layered over it. UserHomeScreen collects
 * the states of UserHomeViewModel, UserHomeBaseViewModel and ConnectoViewModel. It creates one
 * paged host flow cached in the view model's scope and passes it, with the state, to
 * UserHomePagerPageContent, which lays out the chips and cards. Taps and chip choices go back as
 * calls on UserHomeViewModel, and its new state recomposes these functions. Both view models' side
 * effects are handled in effects keyed on the view model instance, and startup, filter, scroll and
 * lifecycle work runs in LaunchedEffect blocks keyed on the values they depend on.
 */
package com.fendelor.home.screens.user

import android.Manifest
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.paging.cachedIn
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.commonui.composable.AllPermissionScreen
import com.fendelor.commonui.composable.CoachMark
import com.fendelor.commonui.composable.IndividualPermissionRequest
import com.fendelor.commonui.composable.LoadingIndicator
import com.fendelor.commonui.composable.PullToRefreshWrapper
import com.fendelor.commonui.composable.TitleBar
import com.fendelor.commonui.composable.WalletCoachMark
import com.fendelor.commonui.composable.bottomSheet.HomeOfferBottomSheet
import com.fendelor.commonui.composable.dialogs.FreeCashDialog
import com.fendelor.commonui.composable.dialogs.HomeOfferDialog
import com.fendelor.commonui.composable.noRippleClickable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.state.ShowOfferOnScroll
import com.fendelor.data.state.UserHomeState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.R
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.PermissionDialogData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.statusColor
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.home.composable.homeScreen.OnlineNowSection
import com.fendelor.home.viewmodel.user.OnlineNowSectionState
import com.fendelor.home.composable.homeScreen.HomeTabSection
import com.fendelor.home.composable.homeScreen.HostItemCard
import com.fendelor.home.viewmodel.user.HomeAction

/**
 * Layers the app-open offer and host overlays over the home screen while showOnlineOnAppOpen is
 * not consumed, and reports each overlay's taps and dismissals to the view model as actions.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AppOpenOverlays(
    state: UserHomeState,
    viewState: UserHomeBaseViewModel.State,
    navController: NavHostController,
    viewModel: UserHomeViewModel
) {
    // Once the flag is consumed, none of these overlays is composed, whatever their own visibility
    // flags say.
    if (!state.showOnlineOnAppOpen.isConsumed) {

        // Offer dialog & bottom sheet
        if (RuntimeConstants.showHomeOffer) {

            // Both the visibility flag and the data are checked, so a visible flag with null data
            // shows nothing, and the !! below cannot fail within this composition.
            if (state.showOnlineOnAppOpen.isOfferDialogVisible &&
                state.showOnlineOnAppOpen.offerDialogData != null
            ) {
                // The dismissal boolean picks the reason sent: true gives "decline" and false
                // gives "dismiss"; the recharge callback's value is passed straight into the
                // action.
                HomeOfferDialog(
                    offer = state.showOnlineOnAppOpen.offerDialogData!!,
                    timeLeft = state.showOnlineOnAppOpen.homeOfferTimeRemaining,
                    currencySymbol = viewState.currencySymbol,
                    onRechargeClick = { viewModel.performAction(HomeAction.RechargeFromOfferDialog(it)) },
                    onDismiss = { viewModel.performAction(HomeAction.DismissOfferDialog(if (it) "decline" else "dismiss")) }
                )
            }

            if (state.showOnlineOnAppOpen.isOfferBottomSheetVisible &&
                state.showOnlineOnAppOpen.offerBottomSheetData != null
            ) {
                // Unlike the dialog, the recharge tap forwards only the rechargePack of the value
                // it receives.
                HomeOfferBottomSheet(
                    offer = state.showOnlineOnAppOpen.offerBottomSheetData!!,
                    timeLeft = state.showOnlineOnAppOpen.homeOfferTimeRemaining,
                    currencySymbol = viewState.currencySymbol,
                    onRechargeClick = { viewModel.performAction(HomeAction.RechargeFromOfferBottomSheet(it.rechargePack)) },
                    onDismiss = { viewModel.performAction(HomeAction.DismissOfferBottomSheet(if (it) "decline" else "dismiss")) }
                )
            }
        }

        // Host overlay variants
        when (state.showOnlineOnAppOpen.variant) {

            // Variant 1 shows the first creator in a dialog; with usePlatformDefaultWidth false,
            // the dialog is not held to the platform's default width. A null or empty creator list
            // shows nothing.
            1 -> {
                val host = state.showOnlineOnAppOpen.creatorList?.firstOrNull()
                host?.let {
                    Dialog(
                        onDismissRequest = { viewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DismissVariant1) },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        HostOverlayContent(it, viewModel, viewState)
                    }
                }
            }

            2 -> {
                // takeIf turns an empty list into null, so the sheet opens only when there is at
                // least one creator, and first() below cannot throw.
                val hosts = state.showOnlineOnAppOpen.creatorList?.takeIf { it.isNotEmpty() }
                hosts?.let {
                    // skipPartiallyExpanded makes the sheet open straight to its full height
                    // instead of stopping halfway.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                    ModalBottomSheet(
                        onDismissRequest = { viewModel.handleOnlineOnAppOpenAction(ShowOnlineOnAppOpenActions.DismissVariant2) },
                        sheetState = sheetState,
                        shape = ConnectoShapes.BottomSheetShape
                    ) {
                        HostOverlayContent(
                            host = it.first(),
                            viewModel = viewModel,
                            viewState = viewState
                        )
                    }
                }
            }

            else -> {
                // No host overlay for other variants
            }
        }
    }
}

/**
 * Renders only the host's name, in a column.
 */
@Composable
private fun HostOverlayContent(
    host: HostDataLocal,
    viewModel: UserHomeViewModel,
    viewState: UserHomeBaseViewModel.State
) {
    Column {
        Text(text = host.name)
    }
}

/**
 * The collector is keyed on the base view model alone, so it starts once per instance and keeps
 * the arguments it was first given; a new hosts object does not restart it.
 */
@Composable
fun HandleUserHomeBaseScreenSideEffect(userHomeBaseViewModel: UserHomeBaseViewModel, userHomeViewModel: UserHomeViewModel, hosts: LazyPagingItems<HostDataLocal>) {
    LaunchedEffect(userHomeBaseViewModel) {
        handleUserHomeBaseScreenSideEffect(userHomeBaseViewModel, userHomeViewModel, hosts)
    }

}

/**
 * Captures the current Context and starts the home screen's side-effect handler once per
 * UserHomeViewModel instance; later changes to the other arguments do not restart it, so it keeps
 * the values from its first launch.
 */
@Composable
fun HandleUserHomeScreenSideEffect(
    userHomeViewModel: UserHomeViewModel,
    connectoViewModel : ConnectoViewModel,
    navController: NavHostController,
    hosts : LazyPagingItems<HostDataLocal>,
    userHomeBaseViewModel: UserHomeBaseViewModel,

) {
    val context = LocalContext.current
    LaunchedEffect(userHomeViewModel) {
        handleUserHomeScreenSideEffect(userHomeViewModel, navController, context, hosts, connectoViewModel, userHomeBaseViewModel)
    }

}

/**
 * Slides the offer banner, aligned to the bottom centre of the given box, in once the list is
 * scrolled past its first item and out when it returns to the top; nothing is composed while the
 * offer is not visible.
 */
@Composable
fun OfferOnScrollBanner(
    scope: BoxScope,
    state: LazyListState,
    showOfferOnScroll: ShowOfferOnScroll,
    text: String,
    onActionClick: () -> Unit,
    onBannerClick: () -> Unit
) {
    if (showOfferOnScroll.isOfferVisible) {
        val appVisible by remember {
            derivedStateOf {
                // derivedStateOf maps the index to 0 or 1, so reads of it change only when the
                // list crosses its first item: index 0 gives 0 and hides the banner, while 3 and 7
                // both give 1.
                if (state.firstVisibleItemIndex <= 0) 0
                else 1
            }
        }

        // Entering and leaving, the banner moves by its own full height: an offset of -it places
        // it one height above its resting place.
        AnimatedVisibility(
            visible = appVisible > 0,
            modifier = scope.run {
                // The bottom-centre alignment needs BoxScope, hence scope.run; a tap anywhere on
                // the animated area calls onBannerClick, while the inner strip takes
                // onActionClick.
                Modifier
                    .align(Alignment.BottomCenter)
            }.noRippleClickable(onBannerClick),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })

        ) {
            OfferOnScrollCoachMark(showOfferOnScroll, text, onActionClick)
        }
    }
}

/**
 * Collects the three view models' states, builds the paged host list and composes the home layout,
 * then starts the effects for startup, scroll reset, resumed-time refresh, call reset and both
 * side-effect streams.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserHomeScreen(
    viewModel: UserHomeViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    navController: NavHostController,
    haveAllPermission: Boolean,
    userHomeBaseViewModel: UserHomeBaseViewModel,
) {
    val LifecycleOwner = LocalLifecycleOwner.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val onlineNowState by viewModel.onlineNowStateFlow.collectAsStateWithLifecycle()
    val connectoState by connectoViewModel.state.collectAsStateWithLifecycle()
    val userHomeBaseViewState by userHomeBaseViewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val currentState = rememberUpdatedState(state)
    // The starting value is -1, so the effect keyed on it scrolls the list to item 0 on entry; the
    // first pre-scroll event stores an index of 0 or more, and after that the reset does nothing
    // unless the value drops below zero again.
    var oldScrollPosition by remember { mutableFloatStateOf(-1f) }
    val onScrollPositionChanged: (Float) -> Unit = remember { { position: Float -> oldScrollPosition = position } }
    val rememberNestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Records the list's first visible index before each scroll and returns Offset.Zero,
             * so it consumes none of the scroll and the list scrolls as usual.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScrollPositionChanged(listState.firstVisibleItemIndex.toFloat())
                return Offset.Zero
            }
        }
    }
    // Only logs when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { Log.d("UserHomeViewModel", "onScreenExit: ") }
    }

    //Permisson dialog
    if (state.showPermissionDialog) {
        // The list always asks for audio recording and phone state; notification posting is added
        // on API 33 and above, where it is a runtime permission.
        val permissionList = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= 33) {
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Each permission's grant or denial is forwarded for tracking, and the dismiss result goes
        // to the view model.
        AllPermissionScreen(permissions = permissionList,
            permissionEvent = { permission, isGranted -> connectoViewModel.trackNotificationPopup(permission, isGranted) },
            onDismiss = { viewModel.onPermissionDismissed(it) },
            successCallBack = PermissionGrantedAction(viewModel))

    }
    // Remembered without keys, the flow is built once each time the screen enters composition.
    // cachedIn on the view model's scope keeps the loaded pages for as long as that scope lives,
    // so recompositions and new collectors reuse them.
    val hosts = remember {
        Log.d("UserHomeViewModel", "fetchHosts: ")
        viewModel.homeUseCase.homeFeed.cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()

    // Later children of this box are drawn above earlier ones, so the loader, coach marks and
    // dialogs sit over the title bar and the list.
    Box(modifier = Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The balance is the chip, which opens the wallet; the avatar opens the profile, and the
            // wallet button's place is recorded for its coach mark.
            TitleBar(
                title = state.userBalance,
                subtitle = state.userAvatar,
                onBack = { NavigateToProfileAction(viewModel)() },
                onAction = { viewModel.postSideEffect2(UserHomeSideEffect.NavigateToWallet) },
                hasClose = userHomeBaseViewState.showRedDotOnWallet,
                visible = state.saleEnabled,
                trailing = { offset, size -> viewModel.updateState { copy(balanceButtonOffset = offset, balanceButtonSize = size) } },
                background = ComposeColor.TitleBarColor
            )

            // Pager with home content
            val pagerState = rememberPagerState(pageCount = { state.filterList.size })

            // The refresh indicator shows while loadState is 2; a pull refreshes the balance and
            // reloads the paged hosts.
            PullToRefreshWrapper(
                refreshing = state.loadState == 2,
                onRefresh = {
                    viewModel.refreshUserBalance()
                    hosts.refresh()
                },
                modifier = Modifier.fillMaxSize()
            ) {
                UserHomePagerPageContent(
                    hosts = hosts,
                    viewModel = viewModel,
                    state = state,
                    pagerState = pagerState,
                    listState = listState,
                    nestedScrollConnection = rememberNestedScrollConnection,
                    onlineNowState = onlineNowState,
                )
            }
        }

        // A full-screen loader covers the content while fullscreenLoadingState is 0.
        if (state.fullscreenLoadingState == 0) {
            LoadingIndicator()
        }
        // The host coach mark waits until the paged hosts' refresh is not loading and needs a
        // recorded target rect; without a text from connectoState, it falls back to the built-in
        // title.
        if (state.isCoachMarkVisible && (hosts.loadState.refresh is LoadState.Loading) == false) {
            state.coachMarkPosition?.let {
                CoachMark(
                    targetRect = it,
                    title = connectoState.freeCoachMarkText ?: "Choose from your favourite experts to call",
                    onNext = { viewModel.onCoachMarkDismiss() },
                    visible = false,
                    onPrevious = remember(viewModel) { UserHomeCoachClickAction(viewModel, 0) },
                    onDismiss = { viewModel.onCoachMarkDismiss() })
            }
        }
        // The free-cash dialog needs both its flag and its data; claiming passes the offer's
        // freeCashId.
        if (state.isFreeCashDialogVisible) {
            state.freeCashOfferData?.let { data ->
                FreeCashDialog(
                    data = data,
                    onClick = { viewModel.claimFreeCashOffer(data.freeCashId) },
                    onDismiss = { viewModel.dismissFreeCashDialog() }
                )
            }
        }
        if (userHomeBaseViewState.showWalletCoachMark) {
            val density = LocalDensity.current
            // The top offset adds the dp value of 4 pixels to the balance button's y offset: at
            // density 2, 4 px is 2 dp, so a y of 100 gives 102.
            val topOffset = (state.balanceButtonOffset.y + with(density) { 4.toDp() }.value).toInt()
            // The coach mark gets the button offset and size that the title bar reported through
            // its trailing callback; dismissing it calls updateShowWalletCoachMark.
            WalletCoachMark(
                Modifier.offset { IntOffset(0, topOffset) },
                ComposeColor.CoachMarkColor,
                state.balanceButtonOffset,
                state.balanceButtonSize,
                { userHomeBaseViewModel.updateShowWalletCoachMark() }
            )
        }
        // Keyed on the value read during composition, so the check runs on entry and again
        // whenever a recomposition reads a different value; == true also rejects null.
        LaunchedEffect(RuntimeConstants.isWelcomePackEligible) {
            if (RuntimeConstants.isWelcomePackEligible == true) {
                checkWelcomePackEligibility(userHomeBaseViewModel)
            }
        }

        // The overlays take the base view model's state for the currency symbol.
        AppOpenOverlays(state, userHomeBaseViewState, navController, viewModel)

        // Starts false on each entry into composition and is passed to applyInitialFilter; once it
        // is true, the effect below does nothing more.
        val isFilterApplied = remember { mutableStateOf(false) }
        val homeState = rememberUpdatedState(state)
        // Reruns when the refresh load state, the filter list or the permission result changes. It
        // acts only when all permissions are held, the refresh is NotLoading, filters exist and
        // none has been applied yet; homeState gives the call the newest state.
        LaunchedEffect(hosts.loadState.refresh, state.filterList, haveAllPermission) {
            if (haveAllPermission && hosts.loadState.refresh is LoadState.NotLoading && state.filterList.isNotEmpty() && !isFilterApplied.value) {
                applyInitialFilter(hosts, isFilterApplied, true, viewModel, homeState)
            }
        }
    }

    // Startup work runs once per entry into composition.
    LaunchedEffect(Unit) {
        runHomeScreenStartup(viewModel, navController, userHomeBaseViewModel)
    }
    LaunchedEffect(oldScrollPosition) {
        if (oldScrollPosition < 0f) {
            listState.scrollToItem(0)
        }
    }
    // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED and cancels it when
    // the lifecycle falls below, so the refresh is repeated after every return to the screen.
    LaunchedEffect(LifecycleOwner) {
        LifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            refreshOnFilterLoaded(listState, viewModel, hosts, currentState)
        }
    }
    // Reruns whenever currentScreenState changes; currentState lets the called code read the
    // newest state rather than the one from this launch.
    LaunchedEffect(state.currentScreenState) {
        resetCallManagerIfActive(viewModel, currentState)
    }

    // Both side-effect handlers are recomposed with the screen, but their collectors restart only
    // when their view model instance changes.
    HandleUserHomeScreenSideEffect(
        userHomeViewModel = viewModel,
        connectoViewModel = connectoViewModel,
        navController = navController,
        hosts = hosts,
        userHomeBaseViewModel = userHomeBaseViewModel
    )

    HandleUserHomeBaseScreenSideEffect(
        userHomeBaseViewModel = userHomeBaseViewModel,
        userHomeViewModel = viewModel,
        hosts = hosts
    )
    // Show notification permission dialog if needed
    if (connectoState.showNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Shown only on API 33 and above while the flag is set; dismissal, any permission event
        // and a grant all call setNotificationPermmission alike.
        IndividualPermissionRequest(
            permissionData = PermissionDialogData(
                icon = R.drawable.animate_anim_russian_popup_disabled,
                title = "Allow notifications?",
                subTitle = "Allow Linkwave to send notifications to receive calls."
            ),
            onDismiss = { connectoViewModel.setNotificationPermmission() },
            permissionEvent = { _, _ -> connectoViewModel.setNotificationPermmission() },
            successCallBack = { connectoViewModel.setNotificationPermmission() }
        )
    }
}

/** The offer strip shown once the list is scrolled past its first item: its text; a tap takes the offer. */
@Composable
private fun OfferOnScrollCoachMark(showOfferOnScroll: ShowOfferOnScroll, text: String, onActionClick: () -> Unit) {
    // The background and the click come before the padding, so the white shape and the tap area
    // both include the 12 dp inset around the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMediumLarge)
            .noRippleClickable(onActionClick)
            .padding(12.dp)
    ) {
        Text(text = text)
    }
}

/**
 * The filter chips over a pager with one page per filter; each page is the paged host list of the
 * selected filter. Choosing a chip selects its filter, turns the pager to it and reloads the list.
 * A card tap and its call button both reach the view model's host-call click.
 */
@Composable
internal fun UserHomePagerPageContent(
    hosts: LazyPagingItems<HostDataLocal>,
    viewModel: UserHomeViewModel,
    state: UserHomeState,
    pagerState: PagerState,
    listState: LazyListState,
    nestedScrollConnection: NestedScrollConnection,
    onlineNowState: OnlineNowSectionState,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (state.filterList.isNotEmpty()) {
            // Tapping chip index i reports its id, its name (empty when the index has no filter)
            // and its 1-based position, so index 0 is sent as "1"; it then selects the filter with
            // the value 1.
            HomeTabSection(
                selectedIndex = state.selectedFilterIndex,
                tabs = state.filterList,
                hasAnimation = false,
                onTabSelected = { id, index ->
                    viewModel.homeFilterClick(id.toString(), state.filterList.getOrNull(index)?.name ?: "", (index + 1).toString())
                    viewModel.updateSelectedFilter(id, 1)
                }
            )
        }
        // With real-time hosts on and none shown, they are fetched 3 s after each change of them.
        val homeState = rememberUpdatedState(state)
        // derivedStateOf reads homeState, so although it is remembered once, it follows the newest
        // real-time list; it holds the first real-time host, or null.
        val currentHost = remember { derivedStateOf { homeState.value.realItemList.firstOrNull() } }
        LaunchedEffect(state.realTimeCounter, state.realItemList, state.showRealTimeAddition) {
            refreshRealtimeHostsIfEmpty(viewModel, currentHost, homeState)
        }
        // Each new filter id goes to the feed before the list reloads.
        LaunchedEffect(state.selectedFilterId) {
            // Nothing happens while the id is -1.
            if (state.selectedFilterId != -1) {
                viewModel.applyFilterList(state.filterList)
                // The range check keeps out-of-range indexes away from the pager: with three
                // pages, indexes 0 to 2 turn it, while -1 or 3 leave it where it is.
                if (state.selectedFilterIndex in 0 until pagerState.pageCount) pagerState.scrollToPage(state.selectedFilterIndex)
                hosts.refresh()
            }
        }
        // With user scrolling off, pages change only through scrollToPage above; every page builds
        // the same list from the same hosts and listState.
        HorizontalPager(state = pagerState, userScrollEnabled = false, modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .nestedScroll(nestedScrollConnection),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Variants 1 and 2 of the online-now experiment head the list with the carousel; 2 adds its random-call button.
                if (state.onlineNowAbValue == 1 || state.onlineNowAbValue == 2) item {
                    OnlineNowSection(state.onlineNowAbValue == 2, onlineNowState, viewModel.scrollEventFlow, viewModel::handleOnlineNowAction)
                }
                // The real-time hosts head the "all" filter's list, then the paged ones follow.
                val realHosts = if (state.selectedFilterId != -1 && state.selectedFilterId == viewModel.getAllFilterIndex()) state.realItemList else emptyList()
                // Positions first cover the real-time hosts, then the paged ones: with two
                // real-time hosts, position 1 is realHosts[1] and position 3 is paged item 1.
                items(count = realHosts.size + hosts.itemCount) { position ->
                    val index = if (position < realHosts.size) position else position - realHosts.size
                    // Nothing is drawn for items that are not loaded yet.
                    val host = realHosts.getOrNull(position) ?: hosts[index] ?: return@items
                    // Clipping comes before the clickable, so the ripple stays inside the card
                    // shape. Both click handlers get the index within the host's own source, so a
                    // real-time host and a paged host can share an index.
                    HostItemCard(
                        modifier = Modifier
                            .clip(ConnectoShapes.ShapeMediumLarge)
                            .clickableRipple(onClick = OnHostCallClick(index, host, viewModel))
                            .testTag("host_card_${host.id}"),
                        item = host,
                        accentColor = host.status.statusColor().toArgb().toLong(),
                        onCallButtonClick = OnHostCallClickAlt(index, host, viewModel),
                        isOnline = state.hideHomeCategory,
                        currencySymbol = state.currencySymbol
                    )
                }
            }
        }
    }
}
