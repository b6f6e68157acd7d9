/*
 * Renders the creator's chat home tab and carries out the one-shot actions its view model asks
 * for. CreatorHomeChatScreen splits the work between a view and a side-effect handler, and both
 * use the same CreatorHomeChatScreenViewModel. The view collects the view model's state, starts
 * the first loads once, and wraps HomeComposable in pull-to-refresh. The handler collects
 * sideEffectFlow and turns each event into a toast, a navigation call or a leaderboard update on
 * the parent CreatorHomeBaseViewModel.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.PullToRefreshWrapper
import com.fendelor.commonui.composable.TitleBar
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.LocalNavController
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.home.composable.homeScreen.HomeComposable
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.extension.showToast

/**
 * creatorHomeBaseViewModel has no default, so the caller must supply the parent instance that
 * receives leaderboard updates; the other two default to the Hilt-scoped view model and the
 * composition-local ConnectoViewModel.
 */
@Composable
fun CreatorHomeChatScreen(
    viewModel: CreatorHomeChatScreenViewModel = hiltViewModel(),
    creatorHomeBaseViewModel: CreatorHomeBaseViewModel,
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current
) {
    CreatorHomeChatScreenView(viewModel, connectoViewModel)
    HandleCreatorHomeChatScreenSideEffects(viewModel, creatorHomeBaseViewModel)
}

@Composable
fun CreatorHomeChatScreenView(
    viewModel: CreatorHomeChatScreenViewModel,
    connectoViewModel: ConnectoViewModel
) {
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val state by uiState
    // Keyed on loadingState, so the flag is recomputed only when that value changes; it is true
    // only while loadingState equals 2, so for example 1 or 0 leaves the refresh indicator hidden.
    val isRefreshing by remember(state.loadingState) { mutableStateOf(state.loadingState == 2) }

    // Keyed on Unit, so these three calls run once when the view enters composition, in this
    // order, and are not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.getUserInfo()
        viewModel.getHomeFeed()
        viewModel.chatTabImpression()
    }

    Column(Modifier.fillMaxSize()) {
        // The shared title bar: the avatar (subtitle) opens the profile, and the "Top" badge, shown
        // while the leaderboard is enabled, opens the leaderboard.
        TitleBar(
            subtitle = state.creatorAvatar ?: "",
            onBack = viewModel::goToProfile,
            enabled = state.showLeaderBoard,
            onClose = viewModel::navigateToCreatorLeaderBoard,
            background = ComposeColor.titleBarBackground
        )
        PullToRefreshWrapper(
            refreshing = isRefreshing,
            onRefresh = { viewModel.refresh(false) },
            content = {
                HomeComposable(
                    state = uiState,
                    viewModel = viewModel,
                    connectoViewModel = connectoViewModel
                )
            }
        )
    }
}

@Composable
fun HandleCreatorHomeChatScreenSideEffects(
    viewModel: CreatorHomeChatScreenViewModel,
    creatorHomeBaseViewModel: CreatorHomeBaseViewModel
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    // Keyed on the view model, so collection restarts only if a different instance is passed, and
    // it is cancelled when this composable leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { sideEffects ->
            when (sideEffects) {
                is CreatorHomeChatScreenViewModel.SideEffects.ShowToast -> context.showToast(sideEffects.message)
                is CreatorHomeChatScreenViewModel.SideEffects.GoToWebPage -> {
                    // The web page's URL comes from the effect; the first argument is always -1
                    // here.
                    navController.navigate(ProfileRoutes.WebBrowser(-1, sideEffects.webUrl))
                }

                is CreatorHomeChatScreenViewModel.SideEffects.GotoProfile -> {
                    // The creator profile is opened with the fixed source "HomeChatTab".
                    navController.navigate(ProfileRoutes.Creator.Main("HomeChatTab"))
                }

                is CreatorHomeChatScreenViewModel.SideEffects.NavigateToChatGoOnlineBase -> {
                    navController.navigate(HomeRoutes.CreatorHome.ChatGoOnlineBase(sideEffects.pageSource))
                }

                is CreatorHomeChatScreenViewModel.SideEffects.NavigateToCreatorCallWaiting -> {
                    navController.navigate(
                        route = HomeRoutes.CreatorHome.GoOnlineWaiting(
                            source = sideEffects.source,
                            pageSource = sideEffects.pageSource
                        )
                    ) {
                        // With launchSingleTop, a waiting screen already on top of the back stack
                        // is reused instead of a second copy being pushed.
                        launchSingleTop = true
                    }
                }

                is CreatorHomeChatScreenViewModel.SideEffects.NavigateToReVerify -> {
                    // The language comes from the effect, but source is always "chat_tab" for this
                    // screen.
                    navController.navigate(
                        route = OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                            primaryLanguageText = sideEffects.language,
                            source = "chat_tab"
                        )
                    )
                }

                is CreatorHomeChatScreenViewModel.SideEffects.NavigateToCreatorLeaderBoard -> {
                    navController.navigate(
                        route = HomeRoutes.CreatorHome.CreatorLeaderBoard(
                            pageSource = sideEffects.pageSource
                        )
                    )
                }

                is CreatorHomeChatScreenViewModel.SideEffects.UpdateFullScreenLeaderBoard -> {
                    // This effect does not navigate; it hands the leaderboard data to the parent
                    // view model supplied by the caller.
                    creatorHomeBaseViewModel.updateLeaderBoard(sideEffects.fullScreenLeaderBoard)
                }
            }
        }
    }
}
