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
import com.fendelor.data.state.ShowOfferOnScroll
import com.fendelor.data.state.UserHomeState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.R
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.PermissionDialogData

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AppOpenOverlays(
    state: UserHomeState,
    viewState: UserHomeBaseViewModel.State,
    navController: NavHostController,
    viewModel: UserHomeViewModel
) {
    // Nothing here is drawn once the app-open state is marked consumed.
    if (!state.showOnlineOnAppOpen.isConsumed) {

        // Offer dialog & bottom sheet
        if (RuntimeConstants.showHomeOffer) {

            // The null check comes before the !! below, so the dialog is shown only when data
            // exists.
            if (state.showOnlineOnAppOpen.isOfferDialogVisible &&
                state.showOnlineOnAppOpen.offerDialogData != null
            ) {
                HomeOfferDialog(
                    offerData = state.showOnlineOnAppOpen.offerDialogData!!,
                    countDownTimer = state.showOnlineOnAppOpen.homeOfferTimeRemaining,
                    currencySymbol = viewState.currencySymbol,
                    onCallClick = { viewModel.homeCallClick(state.showOnlineOnAppOpen.offerDialogData?.id ?: "") },
                    onDismiss = { viewModel.bannerClick("") }
                )
            }

            if (state.showOnlineOnAppOpen.isOfferBottomSheetVisible &&
                state.showOnlineOnAppOpen.offerBottomSheetData != null
            ) {
                HomeOfferBottomSheet(
                    offerData = state.showOnlineOnAppOpen.offerBottomSheetData!!,
                    countDownTimer = state.showOnlineOnAppOpen.homeOfferTimeRemaining,
                    currencySymbol = viewState.currencySymbol,
                    onCallClick = { viewModel.homeCallClick(state.showOnlineOnAppOpen.offerBottomSheetData?.id ?: "") },
                    onDismiss = { viewModel.bannerClick("") }
                )
            }
        }

        // Host overlay variants
        when (state.showOnlineOnAppOpen.variant) {

            1 -> {
                // Only the first host is shown. A null or empty list shows no dialog.
                val host = state.showOnlineOnAppOpen.creatorList?.firstOrNull()
                host?.let {
                    Dialog(
                        onDismissRequest = { viewModel.onPermissionDismissed(false) },
                        properties = DialogProperties(usePlatformDefaultWidth = false)
                    ) {
                        HostOverlayContent(it, viewModel, viewState)
                    }
                }
            }

            2 -> {
                val hosts = state.showOnlineOnAppOpen.creatorList
                hosts?.let {
                    // Opens the sheet fully expanded, with no half-open stop.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                    ModalBottomSheet(
                        onDismissRequest = { viewModel.onPermissionDismissed(false) },
                        sheetState = sheetState,
                        shape = ConnectoShapes.BottomSheetShape
                    ) {
                        // creatorList must hold at least one host here, because first() throws on
                        // an empty list.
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

@Composable
fun HandleUserHomeBaseScreenSideEffect(userHomeBaseViewModel: UserHomeBaseViewModel, userHomeViewModel: UserHomeViewModel, hosts: LazyPagingItems<HostDataLocal>) {
    // Keyed on the view model, so the collector keeps running across recompositions and restarts
    // only for a new view model instance.
    LaunchedEffect(userHomeBaseViewModel) {
        userHomeBaseViewModel.sideEffects.collect { sideEffect ->
            userHomeViewModel.onSideEffect(sideEffect, hosts)
        }
    }

}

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
        userHomeViewModel.sideEffects.collect { sideEffect ->
            userHomeViewModel.handleSideEffect(sideEffect, navController, context, hosts, connectoViewModel, userHomeBaseViewModel)
        }
    }

}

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
                // Reduces the index to 0 or 1, so the banner recomposes only when scrolling
                // crosses the first item, not on every scroll step. The banner shows only once the
                // first item is scrolled past.
                if (state.firstVisibleItemIndex <= 0) 0
                else 1
            }
        }

        AnimatedVisibility(
            visible = appVisible > 0,
            modifier = scope.run {
                // align is only reachable inside BoxScope, hence the scope.run.
                Modifier
                    .align(Alignment.BottomCenter)
            }.noRippleClickable(onBannerClick),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })

        ) {
            CoachMark(showOfferOnScroll, text, onActionClick)
        }
    }
}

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
    // Starts at -1 so the effect keyed on it scrolls the list to the top on first composition. The
    // pre-scroll hook only writes firstVisibleItemIndex, which is never negative, so the reset
    // never fires again after the first scroll.
    var oldScrollPosition by remember { mutableFloatStateOf(-1f) }
    // Remembered so the remembered scroll connection below always calls the same setter.
    val onScrollPositionChanged: (Float) -> Unit = remember { { position: Float -> oldScrollPosition = position } }
    val rememberNestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Records the list position before the child scrolls. It returns Offset.Zero, so
             * nothing is consumed and the list still gets the full drag.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScrollPositionChanged(listState.firstVisibleItemIndex.toFloat())
                return Offset.Zero
            }
        }
    }
    // onScreenDisposed is called when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.onScreenDisposed() }
    }

    //Permisson dialog
    if (state.showPermissionDialog) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is added to the list
        // only there.
        val permissionList = arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        if (Build.VERSION.SDK_INT >= 33) {
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        AllPermissionScreen(permissionList = permissionList,
            onPermissionResult = { permission, isGranted -> connectoViewModel.onPermissionResult(permission, isGranted) },
            onDismiss = { viewModel.onPermissionDismissed(it) },
            onPermissionsGranted = { viewModel.onPermissionGranted() })

    }
    // Created only once while this screen stays in composition, so recompositions never start a
    // new paging flow and the log line fires once. cachedIn keeps loaded pages in the view model
    // scope for every collector of this flow.
    val hosts = remember {
        Log.d(tags = "UserHomeViewModel", message = "fetchHosts: ")
        viewModel.homeRepository.getHomeFeed().cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()

    Box(modifier = Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            TitleBar(
                balance = state.userBalance,
                userAvatar = state.userAvatar,
                onProfileClick = { viewModel.profileClick() },
                showWalletCard = true,
                onRefresh = {
                    viewModel.refreshUserBalance(viewModel)
                },
                showRedDotOnWallet = userHomeBaseViewState.showRedDotOnWallet,
                hamburgerClickFlow = null,
                showOfferLayout = false,
                saleEnabled = state.saleEnabled,
                backgroundColor = ComposeColor.TitleBarColor,
                onWalletClick = { offset, size -> viewModel.updateBalanceButtonPosition(offset, size) },

            )

            // Pager with home content
            val pagerState = rememberPagerState(pageCount = { state.filterList.size })

            PullToRefreshWrapper(
                refreshing = state.loadState == 2,
                onRefresh = {
                    viewModel.refreshUserBalance(viewModel)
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
                    connectoState = connectoState,
                    connectoViewModel = connectoViewModel,
                    userHomeBaseViewState = userHomeBaseViewState,
                )
            }
        }

        if (state.fullscreenLoadingState == 0) {
            LoadingIndicator()
        }
        // The coach mark stays hidden while the paging list is refreshing, so it is not placed
        // over a list that is still loading.
        if (state.isCoachMarkVisible && (hosts.loadState.refresh is LoadState.Loading) == false) {
            state.coachMarkPosition?.let {
                CoachMark(
                    targetRect = it,
                    message = connectoState.freeCoachMarkText ?: "Choose from your favourite experts to call",
                    onDismiss = { viewModel.onCoachMarkDismiss() },
                    false,
                    { viewModel.onCoachMarkDismiss() },
                    { viewModel.onCoachMarkDismiss() })
            }
        }
        if (state.isFreeCashDialogVisible) {
            state.freeCashOfferData?.let { data ->
                FreeCashDialog(
                    freeCashData = data,
                    onRedeemClicked = { viewModel.onFreeCashDismiss(data) },
                    onDismiss = { viewModel.onFreeCashDismiss(null) }
                )
            }
        }
        if (userHomeBaseViewState.showWalletCoachMark) {
            val density = LocalDensity.current
            // Worked example: with density 2, 4.toDp() is 2dp with value 2. With a balance button
            // y of 100, topOffset is 102.
            val topOffset = (state.balanceButtonOffset.y + with(density) { 4.toDp() }.value).toInt()
            WalletCoachMark(
                Modifier.offset { IntOffset(0, topOffset) },
                ComposeColor.CoachMarkColor,
                state.balanceButtonOffset,
                state.balanceButtonSize,
                { userHomeBaseViewModel.updateShowWalletCoachMark() }
            )
        }
        // Keyed on the flag value read at composition. The welcome pack call is made only when it
        // is true.
        LaunchedEffect(RuntimeConstants.isWelcomePackEligible) {
            if (RuntimeConstants.isWelcomePackEligible == true) {
                userHomeBaseViewModel.onWelcomePackEligible()
            }
        }

        AppOpenOverlays(state, userHomeBaseViewState, navController, viewModel)

        // Makes onFilterApplied run at most once while this screen is composed, even though the
        // effect below restarts on each load-state, filter or permission change.
        var isFilterApplied by remember { mutableStateOf(false) }
        LaunchedEffect(hosts.loadState.refresh, state.filterList, haveAllPermission) {
            // Waits until the first paging refresh has finished, filters exist and all permissions
            // are granted.
            if (haveAllPermission && hosts.loadState.refresh is LoadState.NotLoading && state.filterList.isNotEmpty() && !isFilterApplied) {
                isFilterApplied = true
                viewModel.onFilterApplied(hosts, state.filterList)
            }
        }
    }

    // Runs once each time this screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.onScreenResumed(navController, userHomeBaseViewModel)
    }
    // Keyed on the recorded position, so this runs on every change, but it only scrolls while the
    // value is below zero.
    LaunchedEffect(oldScrollPosition) {
        if (oldScrollPosition < 0f) {
            listState.scrollToItem(0)
        }
    }
    // The block starts each time the lifecycle reaches RESUMED and is cancelled when it drops
    // below that state.
    LaunchedEffect(LifecycleOwner) {
        LifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.onScreenVisible(state, listState, hosts)
        }
    }
    // Re-runs whenever the current screen state changes.
    LaunchedEffect(state.currentScreenState) {
        viewModel.onCurrentScreenStateChanged(state.currentScreenState)
    }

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
        IndividualPermissionRequest(
            permissionData = PermissionDialogData(
                image = R.drawable.animate_anim_russian_popup_disabled,
                title = "Allow notifications?",
                subTitle = "Allow Linkwave to send notifications to receive calls."
            ),
            onClose = { connectoViewModel.setNotificationPermmission() },
            onPermissionResult = { _, _ -> connectoViewModel.setNotificationPermmission() },
            onPermissionGranted = { connectoViewModel.setNotificationPermmission() }
        )
    }
}
