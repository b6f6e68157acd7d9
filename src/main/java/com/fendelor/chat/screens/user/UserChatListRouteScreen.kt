/*
 * Connects the user chat list to navigation and draws it. UserChatListRouteScreen collects the
 * view model's side effects and forwards them. UserChatListScreen maps the paging refresh state
 * onto a loading code, wraps the list in pull-to-refresh and can overlay a wallet coach mark. The
 * loading codes are 2 for loading, 1 for loaded and -2 for error. They are reported through
 * onUserAction, and the screen reads the result back from chatHomePageState instead of holding it.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.commonui.composable.WalletCoachMark
import com.fendelor.commonui.composable.PullToRefreshWrapper
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.ViewModelEventFlowListener
import com.fendelor.commonui.utility.extensions.applyScreenDefaults
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.utilities.Log

/**
 * Turns each side effect of the chat list into one navigation call on navHostController; this
 * composable draws nothing itself. A currency toggle is handed to onAction.
 */
@Composable
fun UserChatListRouteScreen(
    navHostController: NavHostController, userChatListViewModel: UserChatListViewModel,
    onAction: ((ToggleCurrencyResponse) -> Any?)?
) {
    val connectoViewModel = LocalConnectoViewModel.current
    val context = LocalContext.current
    // Only ToggleCurrencyResponse values reach onAction, and any other payload from the handler is
    // dropped. When onAction is null, the toggle is dropped too.
    ViewModelEventFlowListener(userChatListViewModel.sideEffectFlow) { event ->
        context.handleUserChatListSideEffect(event, navHostController, connectoViewModel) {
            (it as? ToggleCurrencyResponse)?.let { response -> onAction?.invoke(response) }
        }
    }
}

/**
 * The screen never writes state.loading itself. It reports each change through onUserAction and
 * reads the result back from chatHomePageState. If the caller passes no view model, the default
 * hiltViewModel() supplies one.
 */
@Composable
fun UserChatListScreen(
    chatHosts: LazyPagingItems<HostDataLocal>,
    chatHomePageState: UserChatListViewModel.UserChatListState, onUserAction: (UserChatListViewModel.UserAction) -> Unit,
    hideCategorySectionExperiment: Boolean, showRedDotOnWallet: Boolean,
    showWalletCoachMark: Boolean, userChatListViewModel: UserChatListViewModel = hiltViewModel(),
    updateTimerCallback: (Float, Float) -> Unit,
    updateShowWalletCoachMark: () -> Unit, currencySymbol: String
) {
    val state = chatHomePageState
    val onAction = onUserAction
    // The effect is keyed on the refresh LoadState, so it reruns each time paging moves between
    // states. For example, Loading sends code 2, and a later NotLoading sends 1.
    LaunchedEffect(key1 = chatHosts.loadState.refresh) {
        Log.e("UserChatListRouteScreen", "UserChatListScreen: load state is ${chatHosts.loadState.refresh}")
        chatHosts.loadState.refresh.let {
            when (it) {
                is LoadState.Loading -> onAction(UserChatListViewModel.UserAction.LoadingStateChanged(2))
                is LoadState.NotLoading -> onAction(
                    UserChatListViewModel.UserAction.LoadingStateChanged(
                        1
                    )
                )

                is LoadState.Error -> onAction(UserChatListViewModel.UserAction.LoadingStateChanged(-2))
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        // The spinner is tied to code 2. Setting that code in onRefresh before chatHosts.refresh()
        // shows the spinner at once, without waiting for paging to report Loading. The effect
        // above then replaces the code with 1 or -2.
        PullToRefreshWrapper(
            refreshing = state.loading == 2,
            modifier = Modifier.applyScreenDefaults().fillMaxSize(),
            onRefresh = {
                onAction(UserChatListViewModel.UserAction.LoadingStateChanged(2))
                chatHosts.refresh()
            }) {
            // updateTimerCallback is handed on as walletBalanceCoordinates.
            UserChatListScreenContent(
                state = state, onAction = onAction, userChatListViewModel = userChatListViewModel,
                hideCategorySectionExperiment = hideCategorySectionExperiment, showRedDotOnWallet = showRedDotOnWallet,
                walletBalanceCoordinates = updateTimerCallback, chatHosts = chatHosts,
                currencySymbol = currencySymbol
            )
        }
        // The coach mark is drawn after the list inside the same Box, so it sits on top of the
        // content.
        if (showWalletCoachMark) {
            // Places the coach mark 4dp below the top bar coin.
            val gap = LocalDensity.current.run { 4.dp.toPx() }
            // With balanceButtonOffset.y = 100px and density 2.5, the gap is 10px and offsetY is 110.
            // toInt() drops any fractional pixel.
            val offsetY = (state.balanceButtonOffset.y + gap).toInt()
            WalletCoachMark(
                Modifier.offset {
                    // Only a vertical shift is applied here and x stays 0. The button offset and
                    // size are given to WalletCoachMark separately.
                    IntOffset(0, offsetY)
                },
                ComposeColor.coachMarkBackground,
                state.balanceButtonOffset,
                state.balanceButtonSize,
                updateShowWalletCoachMark,
            )
        }
    }
}
