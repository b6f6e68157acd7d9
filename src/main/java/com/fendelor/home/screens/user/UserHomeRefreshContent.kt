/*
 * Draws the user home feed: a LazyColumn that fills the box, with items built by
 * UserHomeLazyContentLambda, plus a self-advancing pager, a scroll offer banner and a retry
 * snackbar. The constructor holds the states and view models these parts share. invoke must run in
 * composition inside a BoxScope. Each pager page change restarts the advance timer and dismisses
 * the coach mark.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.CustomSnackbar
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.exceptions.NoInternetException
import kotlinx.coroutines.delay

class UserHomeRefreshContent(
    val listState: LazyListState,
    val refreshState: State<Boolean>,
    val userHomeState: MutableState<UserHomeState>,
    val viewModel: UserHomeViewModel,
    val connectoViewModel: ConnectoViewModel,
    val showOfferState: State<Boolean>,
    val pagerState: PagerState,
    val pagingItems: LazyPagingItems<HostDataLocal>,
    val nestedScrollConnection: NestedScrollConnection,
    val viewModelState: MutableState<UserHomeBaseViewModel.State>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // True once the home data has loaded or any paged item is present
        val shouldAutoRefresh = remember(userHomeState.value.loadState) {
            // For example, loadState 2 with zero items gives false, while loadState 1 or any item
            // count gives true. The value is recreated only when loadState changes, not when the
            // item count does.
            mutableStateOf(!(userHomeState.value.loadState != 1 && pagingItems.itemCount <= 0))
        }
        // derivedStateOf makes readers recompose only when the first visible index changes, not on
        // every scroll offset.
        val canRefreshManually = remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val modifier = with(scope) { Modifier.matchParentSize() }.drawWithContent { drawContent() }
        LazyColumn(
            modifier = modifier,
            state = listState,
            content = remember(
                shouldAutoRefresh,
                refreshState,
                userHomeState,
                viewModel,
                connectoViewModel,
                showOfferState,
                pagerState,
                pagingItems,
                nestedScrollConnection,
            ) {
                UserHomeLazyContentLambda(
                    pagingItems,
                    shouldAutoRefresh,
                    refreshState,
                    userHomeState,
                    viewModel,
                    connectoViewModel,
                    showOfferState,
                    pagerState,
                    canRefreshManually,
                    nestedScrollConnection,
                )
            },
        )
        // Each page change cancels this effect and restarts the 3000 ms wait. With 4 pages, page 3
        // moves to (3+1)%4 = 0 and loops back to the start.
        LaunchedEffect(pagerState.currentPage) {
            delay(3000)
            if (pagerState.pageCount > 0) {
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
            }
        }
        // This also runs when the screen first enters composition, so the coach mark is dismissed
        // right away.
        LaunchedEffect(pagerState.currentPage) {
            viewModel.onCoachMarkDismiss()
        }
        val offerOnScrollData = userHomeState.value.showOfferOnScroll
        val currencySymbol = viewModelState.value.currencySymbol
        // Variants 0 and 1 of OfferOnScrollAction are remembered so the banner gets stable dismiss
        // and shown callbacks.
        val onDismissClick = remember(viewModel, userHomeState) { OfferOnScrollAction(viewModel, userHomeState, 0) }
        val onShown = remember(viewModel, userHomeState) { OfferOnScrollAction(viewModel, userHomeState, 1) }
        OfferOnScrollBanner(
            scope,
            listState,
            offerOnScrollData,
            currencySymbol,
            onDismissClick,
            onShown,
        )
        // The snackbar only shows when a refresh failed while items are still on screen.
        if (pagingItems.loadState.refresh is LoadState.Error && pagingItems.itemCount > 0) {
            val error = (pagingItems.loadState.refresh as? LoadState.Error)?.error
            val message = if (error is NoInternetException) {
                "Please check your network connection."
            } else {
                "Something went wrong."
            }
            CustomSnackbar(
                false,
                message,
                remember(viewModel, pagingItems) { UserHomePagingAction(viewModel, pagingItems, 1) },
            )
        }
    }
}
