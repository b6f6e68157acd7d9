/*
 * Composes the user chat tab by combining a paged chat feed with UI state from the chat list and
 * home base view models, and passing both to the list and route screens. The Pager's source
 * factory is given the chat list view model. The list is refreshed by sending PtrRefresh to the
 * view model and then refreshing the paging items. This happens whenever the lifecycle reaches
 * STARTED, and whenever the home base view model emits RefreshHomePage. Analytics impression and
 * loaded events are guarded by flags, so each fires once per view model or per composition.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.fendelor.chat.screens.user.UserChatListRouteScreen
import com.fendelor.chat.screens.user.UserChatListScreen
import com.fendelor.chat.viewmodel.user.ChatFeedPagingSourceFactory
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun UserChatListingScreen(
    navHostController: NavHostController,
    isChatTabVisible: Boolean,
    chatListViewModel: UserChatListViewModel = hiltViewModel(),
    homeBaseViewModel: UserHomeBaseViewModel
) {
    // Remembered without keys, so the Pager is built once while this composable stays in
    // composition. Initial and later loads both request 10 items.
    val pager = remember {
        Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 10
            ), pagingSourceFactory = ChatFeedPagingSourceFactory(chatListViewModel)
        ).flow
    }
    val chatHosts = pager.collectAsLazyPagingItems()
    val chatHomePageState by chatListViewModel.uiState.collectAsState()
    val homepageBaseViewState by homeBaseViewModel.uiState.collectAsStateWithLifecycle()
    // Kept across recompositions so that "chat_tab_loaded" is sent at most once while this
    // composable stays in composition.
    val auditChatTabLoaded = remember {
        mutableStateOf(false)
    }
    UserChatListScreen(
        chatHosts = chatHosts,
        chatHomePageState = chatHomePageState,
        onUserAction = chatListViewModel::onAction,
        hideCategorySectionExperiment = chatHomePageState.hideHomeCategory,
        showRedDotOnWallet = homepageBaseViewState.showRedDotOnWallet,
        showWalletCoachMark = homepageBaseViewState.showWalletCoachMark,
        chatListViewModel,
        updateTimerCallback = chatListViewModel::updateWalletIconCoordinates,
        updateShowWalletCoachMark = {
            homeBaseViewModel.updateShowWalletCoachMark()
        },
        currencySymbol = chatHomePageState.currencySymbol
    )
    UserChatListRouteScreen(
        navHostController = navHostController,
        chatListViewModel,
        remember(homeBaseViewModel) {
            // Rebuilt only when homeBaseViewModel changes; a currency toggle goes to the base
            // view model.
            { response: ToggleCurrencyResponse -> homeBaseViewModel.updateToggleCurrencyDto(response) }
        }
    )
    HandleUserHomeBaseSideEffect(
        navHostController = navHostController,
        chatListViewModel = chatListViewModel,
        homeBaseViewModel = homeBaseViewModel,
        chatHosts = chatHosts
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle runs the block each time the lifecycle enters STARTED and cancels it on
    // STOPPED, so returning to the screen triggers a reload. The view model action is sent before
    // the paging refresh.
    LaunchedEffect(key1 = lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            chatListViewModel.onAction(UserChatListViewModel.UserAction.PtrRefresh)
            chatHosts.refresh()
        }
    }
    // sessionStarted lives on the view model, not in composition, so the impression fires once per
    // view model even if the tab is hidden and shown again.
    LaunchedEffect(key1 = isChatTabVisible) {
        if (isChatTabVisible && !chatListViewModel.sessionStarted) {
            chatListViewModel.sessionStarted = true
            chatListViewModel.analyticManager.trackEvent(eventName = "chat_tab_impression")
        }
    }
    val chatListRefreshState = chatHosts.loadState.refresh
    // Keyed on the refresh load state as well as visibility. If the tab becomes visible mid-load,
    // the effect reruns when refresh reaches NotLoading.
    LaunchedEffect(key1 = isChatTabVisible, key2 = chatListRefreshState) {
        if (isChatTabVisible && chatHosts.loadState.refresh is LoadState.NotLoading && !auditChatTabLoaded.value) {
            chatListViewModel.analyticManager.trackEvent(eventName = "chat_tab_loaded")
            auditChatTabLoaded.value = true
        }
    }
    // The effect reruns only when this value, read at recomposition, differs from the last one. A
    // null value skips the coach mark check.
    val coachMarkEligible = RuntimeConstants.isWelcomePackEligible
    LaunchedEffect(key1 = coachMarkEligible) {
        RuntimeConstants.isWelcomePackEligible?.let {
            homeBaseViewModel.checkShowHideWalletCoachMark(it)
        }
    }
    // The Unit key makes this run once when the composable enters composition.
    LaunchedEffect(key1 = Unit) {
        chatListViewModel.launchHideCategoryExperiment()
    }
}

@Composable
fun HandleUserHomeBaseSideEffect(
    navHostController: NavHostController,
    chatListViewModel: UserChatListViewModel,
    homeBaseViewModel: UserHomeBaseViewModel,
    chatHosts: LazyPagingItems<*>
) {

    // collectLatest cancels handling of one emission when a newer one arrives. Only
    // RefreshHomePage is acted on here, and collection restarts if the view model instance
    // changes.
    LaunchedEffect(key1 = homeBaseViewModel) {
        homeBaseViewModel.sideEffectFlow.collectLatest {
            if (it == BaseSideEffect.RefreshHomePage) {
                chatListViewModel.onAction(UserChatListViewModel.UserAction.PtrRefresh)
                chatHosts.refresh()
            }
        }
    }
}
