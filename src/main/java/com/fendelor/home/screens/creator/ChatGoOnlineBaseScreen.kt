/*
 * Shows a swipeable pager of chat go-online pages and turns one-off view model events into toasts
 * and navigation. ChatGoOnlineBaseScreen hands the same view model to the pager view and to the
 * side-effect handler. The pager reads the selected page from the view model's state and scrolls
 * to it. Each page is chosen by CreatorPagerContent from its index.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel.SideEffects
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ChatGoOnlineBaseScreen(
    pageSource: String,
    navHostController: NavHostController,
    viewModel: ChatGoOnlineBaseViewModel = hiltViewModel()
) {
    // Both the view and the handler below get this one view model instance, so events raised on
    // either page reach the navigation code.
    ChatGoOnlineBaseView(
        viewModel = viewModel,
        pageSource = pageSource
    )
    HandleSideEffects(
        viewModel = viewModel,
        navHostController = navHostController
    )
}

@Composable
fun ChatGoOnlineBaseView(viewModel: ChatGoOnlineBaseViewModel, pageSource: String) {
    val currentState = viewModel.state.collectAsStateWithLifecycle()
    // The page count is read through a lambda from the view model's constant, and each pager index
    // is passed on as the page kind.
    val pagerState = rememberPagerState(
        pageCount = { ChatGoOnlineBaseViewModel.NO_OF_PAGES })
    HorizontalPager(state = pagerState) { index ->
        CreatorPagerContent(
            viewModel = viewModel,
            payload = pageSource,
            pageKind = index
        )
    }
    // Keep the pager in sync with the page selected in the view model.
    LaunchedEffect(currentState.value.currentSelectedPageIndex) {
        // When the selected index changes, Compose cancels this effect and restarts it, so an
        // unfinished scroll animation gives way to the new target page.
        pagerState.animateScrollToPage(currentState.value.currentSelectedPageIndex)
    }
}

@Composable
fun HandleSideEffects(
    viewModel: ChatGoOnlineBaseViewModel,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once and survives recomposition; collectLatest
    // cancels a handler still running when a newer effect arrives.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is SideEffects.ShowToast -> {
                    context.showToast(sideEffect.message)
                }

                is SideEffects.OnBackPress -> {
                    navHostController.popBackStack()
                }

                is SideEffects.NavigateToGoOnlineWaiting -> {
                    navHostController.navigate(
                        HomeRoutes.CreatorHome.GoOnlineWaiting(
                            source = sideEffect.source,
                            pageSource = sideEffect.pageSource
                        )
                    ) {
                        // If the waiting route is already on top, for example after a repeated
                        // event, the existing entry is reused instead of a second copy being
                        // pushed.
                        launchSingleTop = true
                    }
                }
            }
        }
    }
}

/** One page of the chat go-online pager: 0 is the introduction, any other page the interests. */
@Composable
fun CreatorPagerContent(viewModel: ChatGoOnlineBaseViewModel, payload: String, pageKind: Int) {
    // With two pages, index 1 falls to else and shows the interests screen.
    when (pageKind) {
        0 -> ChatIntroductionScreen(pageSource = payload, viewModel = viewModel)
        else -> ChatInterestsScreen(pageSource = payload, viewModel = viewModel)
    }
}
