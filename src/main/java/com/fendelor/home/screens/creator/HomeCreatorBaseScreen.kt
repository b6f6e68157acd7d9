/*
 * Builds the creator home screen: a four-page horizontal pager inside a Scaffold with a bottom
 * navigation bar, an optional background image and a full-screen leaderboard dialog. The selected
 * tab index lives in the shared ConnectoViewModel state. Tapping a tab or pressing back updates
 * that state, an effect scrolls the pager to match, and a settled swipe writes the page back, so
 * pager and state follow each other. CreatorHomeBaseViewModel supplies the background and
 * leaderboard flags and emits side effects that become navigation or a deeplink redirection. The
 * history tab reads result values from the back stack's saved state and clears them once read.
 */
package com.fendelor.home.screens.creator

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.BottomNavigation
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.keepScreenOn
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.payment.ledger.HostLedgerScreen
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

@Composable
fun HomeCreatorBaseScreen(
    navController: NavHostController,
    model: ConnectoViewModel = LocalConnectoViewModel.current,
    baseViewModel: CreatorHomeBaseViewModel = hiltViewModel(),
) {
    // The order here must match the index mapping in ComposableScreenForCreatorTab (0 home, 1
    // chat, 2 ledger, 3 history), and the pager takes its page count from this list's size.
    val tabs = remember {
        mutableStateListOf(
            HomeRoutes.CreatorHome.HomeScreen,
            HomeRoutes.CreatorHome.ChatTabScreen(),
            HomeRoutes.CreatorHome.LedgerScreen,
            HomeRoutes.CreatorHome.HistoryScreen
        )
    }

    val pagerState = rememberPagerState(pageCount = { tabs.size })

    val homeUiState = model.state.collectAsStateWithLifecycle()
    // Counts back presses made while on the home tab. It starts at 0 and is only ever incremented,
    // so the first such press just raises it to 1 and any later one finishes the activity.
    val currentSelectedTabIndex = remember {
        mutableIntStateOf(0)
    }
    val context = LocalContext.current
    val creatorFlags = baseViewModel.state.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize().keepScreenOn()) {
        // The image is drawn only for a non-empty URL, and it comes first in the Box so the
        // Scaffold draws over it.
        if (creatorFlags.value.homeBackground.isNotEmpty()) {
            ImageComposable(
                modifier = Modifier.matchParentSize(),
                model = creatorFlags.value.homeBackground,
                contentScale = ContentScale.Crop
            )
        }

        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            containerColor = ComposeColor.Background,
            contentColor = ComposeColor.Background,
            bottomBar = {
                CreatorBottomBar(homeUiState.value.currentSelectedTabIndex, tabs, model, onTabSelected = {
                    model.selectTab(it)
                })
            },
            content = {

                HorizontalPager(state = pagerState) { tabIndex ->
                    ComposableScreenForCreatorTab(
                        tabIndex = tabIndex,
                        controller = navController,
                        model = baseViewModel,
                        enabled = true
                    )
                }
            })
        LaunchedEffect(Unit) {
            baseViewModel.getHomeBackground()
        }
        // Runs again on every change of the selected index. scrollToPage jumps without animation,
        // and each change also calls setKeepScreenOn with false.
        LaunchedEffect(homeUiState.value.currentSelectedTabIndex) {
            pagerState.scrollToPage(homeUiState.value.currentSelectedTabIndex)
            setKeepScreenOn(context, false)
        }
        // A page reached by swiping is reported back as the selected tab.
        LaunchedEffect(pagerState) {
            // drop(1) skips the page already settled when collection starts. The inequality check
            // stops a loop: after scrollToPage(2) settles on page 2 while the state already holds
            // 2, selectTab is not called again.
            snapshotFlow { pagerState.settledPage }.drop(1).collect { page ->
                if (page != homeUiState.value.currentSelectedTabIndex) {
                    model.selectTab(page)
                }
            }
        }

        // The dialog appears only when the flag is set and the leaderboard URL is non-null.
        if (creatorFlags.value.leaderBoardData.showFullScreenLeader) {
            creatorFlags.value.leaderBoardData.leaderBoard?.leaderBoardUrl?.let {
                FullScreenLeaderBoard(
                    showLeaderBoard = it,
                    onDismiss = baseViewModel::dismissLeaderBoard,
                    navigateToLeaderBoard = baseViewModel::navigateToLeaderBoard,
                    seenEvent = baseViewModel::fullScreenLeaderBoardSeen
                )
            }
        }
    }
    HandleBaseSideEffect(navController, baseViewModel, model)

    // On any tab other than home, back returns to the home tab instead of leaving the screen.
    BackHandler(enabled = homeUiState.value.currentSelectedTabIndex != 0){
        model.updateState { copy(currentSelectedTabIndex = 0) }
    }
    // Example: on the home tab the counter is 0, so the first back press sets it to 1 and the
    // second finishes the activity. If the context is not an Activity, nothing happens.
    BackHandler(enabled = homeUiState.value.currentSelectedTabIndex == 0){
        if (currentSelectedTabIndex.intValue > 0) {
            (context as? Activity)?.finish()
        } else {
            currentSelectedTabIndex.intValue++
        }
    }
}

@Composable
fun ComposableScreenForCreatorTab(
    tabIndex: Int,
    controller: NavHostController,
    model: CreatorHomeBaseViewModel,
    enabled: Boolean
) {
    // Indices outside 0..3 render nothing.
    when (tabIndex) {
        0 -> {
            CreatorHomeScreen(baseNavController = controller, creatorHomeBaseViewModel = model)
        }

        1 -> {
            CreatorHomeChatScreen(creatorHomeBaseViewModel = model)
        }

        2 -> {
            HostLedgerScreen(
                source = "bottom_nav",
                navController = controller,
                shouldRefresh = enabled,
                isEmbedded = true
            )
        }

        3 -> {
            // These start as null, null, false and "call" and are passed to the history screen.
            // They change only when a back stack entry's saved state brings a result.
            val userName = remember { mutableStateOf<String?>(null) }
            val chatId = remember { mutableStateOf<Long?>(null) }
            val isBlocked = remember { mutableStateOf<Boolean>(false) }
            val type = remember { mutableStateOf<String?>("call") }
            CreatorHistoryRouteScreen(
                callId = chatId.value,
                tab = type.value,
                refresh = isBlocked.value,
                pageSource = "home",
                origin = userName.value,
                navHostController = controller,
                trackSeen = true,
                showHeader = enabled
            )
            // Keyed on the controller, so collection restarts only for a new controller.
            // collectLatest drops handling of an older entry when a newer one arrives.
            LaunchedEffect(controller) {
                controller.currentBackStackEntryFlow.collectLatest { backStackEntry ->
                    val savedState = backStackEntry.savedStateHandle
                    // All three of reason, callId and isBlocked must be present, while type is
                    // optional and falls back to "call". They feed origin, callId, refresh and
                    // tab. The keys are removed afterwards so a later emission of the same entry
                    // fails this check and does not apply the result twice.
                    if (savedState.keys().isNotEmpty() && savedState.contains("reason") && savedState.contains(
                            "callId"
                        ) && savedState.contains("isBlocked")
                    ) {
                        userName.value = savedState.get<String>("reason") ?: ""
                        // The key is known to exist here, so the -1 fallback applies only when the
                        // stored value is null.
                        chatId.value = savedState.get<Long>("callId") ?: -1
                        isBlocked.value = savedState.get<Boolean>("isBlocked") ?: false
                        type.value = savedState.get<String>("type") ?: "call"
                        Log.d("TAG", "creatorRoutes: ${chatId.value} ${userName.value}")

                        // Clear after reading
                        savedState.remove<String>("reason")
                        savedState.remove<String>("callId")
                        savedState.remove<String>("isBlocked")
                        savedState.remove<String>("type")
                    }
                }
            }
        }
    }
}

@Composable
fun CreatorBottomBar(
    selectedIndex: Int,
    items: List<Any>,
    viewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    onTabSelected: (Int) -> Unit
) {
    BottomNavigation(backgroundColor = ComposeColor.Pearl) {
        // The content builder returns a lambda, which is invoked with BottomNavigation's RowScope
        // as its receiver. Tab clicks are forwarded unchanged to onTabSelected.
        CreatorBottomNavContentLambda(items, selectedIndex, viewModel) { index -> onTabSelected(index) }(this)
    }
}

/**
 * Object routes are matched by equality and ChatTabScreen by type, because a new instance of it is
 * created with (). Any other value falls back to "Home".
 */
fun getTabLabel(screen: Any): String = when (screen) {
    HomeRoutes.CreatorHome.HomeScreen -> "Home"
    is HomeRoutes.CreatorHome.ChatTabScreen -> "Chat"
    HomeRoutes.CreatorHome.LedgerScreen -> "Ledger"
    HomeRoutes.CreatorHome.HistoryScreen -> "History"
    else -> "Home"
}

@Composable
fun FullScreenLeaderBoard(
    showLeaderBoard: String, onDismiss: () -> Unit, navigateToLeaderBoard: () -> Unit, seenEvent: () -> Unit
) {
    // Tapping outside does not close the dialog, so it closes through back (onDismissRequest) or
    // the content's onDismiss. Turning off the platform default width lets the content span the
    // window.
    Dialog(
        onDismissRequest = onDismiss, properties =  DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        LeaderBoardButtonContent(
            leaderBoardUrl = showLeaderBoard,
            onDismiss = onDismiss,
            navigateToLeaderBoard = navigateToLeaderBoard
        )
        // Reports the dialog as seen once each time it enters composition.
        LaunchedEffect(Unit) {
            seenEvent()
        }
    }
}

@Composable
fun HandleBaseSideEffect(
    navController: NavController, creatorHomeBaseViewModel: CreatorHomeBaseViewModel, connectoViewModel: ConnectoViewModel
) {
    // An empty redirection navigates to the in-app leaderboard route with the source
    // "full_screen_leaderboard" and two empty arguments. Any other value is handed to
    // ConnectoViewModel as a deeplink with the same source.
    LaunchedEffect(creatorHomeBaseViewModel) {
        creatorHomeBaseViewModel.sideEffectFlow.collectLatest { effect ->
            when (effect) {
                is CreatorHomeBaseViewModel.SideEffect.NavigateToLeaderBoard -> {
                    when {
                        effect.redirection.isEmpty() -> {
                            navController.navigate(
                                HomeRoutes.CreatorHome.CreatorLeaderBoard(
                                    "full_screen_leaderboard",
                                    "",
                                    ""
                                )
                            )
                        }

                        else -> {
                            connectoViewModel.handleManualDeeplinkRedirection(
                                deeplink = effect.redirection, source = "full_screen_leaderboard"
                            )
                        }
                    }
                }
            }
        }
    }
}
