/*
 * Lays out the user chat screen as a title bar over a padded lazy list. The list shows the top
 * banner, the sale banner and an offline placeholder, then either shimmer rows or the paged host
 * tiles. Every tap becomes a UserAction passed to onAction. The refresh load state of chatHosts
 * decides which of the last three the list shows.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.commonui.composable.TitleBar
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.utilities.exceptions.NoInternetException

/**
 * Title bar and chat list shown inside the pull-to-refresh wrapper.
 */
@Composable
fun BoxScope.UserChatListScreenContent(
    state: UserChatListViewModel.UserChatListState,
    onAction: (UserChatListViewModel.UserAction) -> Unit,
    userChatListViewModel: UserChatListViewModel,
    hideCategorySectionExperiment: Boolean,
    showRedDotOnWallet: Boolean,
    walletBalanceCoordinates: (Float, Float) -> Unit,
    chatHosts: LazyPagingItems<HostDataLocal>,
    currencySymbol: String,
) {
    Column(modifier = Modifier.fillMaxSize()) {

        // The balance chip opens the wallet and reports where it sits; the avatar opens the profile.
        TitleBar(
            title = state.userBalance,
            subtitle = state.userAvatar,
            onBack = { onAction(UserChatListViewModel.UserAction.UserProfileClick) },
            onAction = { onAction(UserChatListViewModel.UserAction.UserBalanceClick) },
            hasClose = showRedDotOnWallet,
            visible = state.saleEnabled,
            trailing = { offset, _ -> walletBalanceCoordinates(offset.x, offset.y) },
            background = ComposeColor.TitleBarBackground,
        )
        Spacer(modifier = Modifier.height(12.dp))
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The top banner is added only for a non-empty image URL, so a null bannerUrl, or a
            // null or empty imageUrl, skips it.
            if (!state.bannerUrl?.imageUrl.isNullOrEmpty()) item(content = UserChatListItemBlock(state, onAction))
            // The sale banner needs both a non-null banner and a non-empty image. Its click
            // forwards the tapped banner as SaleBannerClick.
            state.saleBanner?.takeIf { !it.imageUrl.isNullOrEmpty() }?.let { sale ->
                item(content = BannerItemBlock(sale) { onAction(UserChatListViewModel.UserAction.SaleBannerClick(it)) })
            }
            // With nothing loaded and no connection, the list shows the offline state with a retry.
            val refresh = chatHosts.loadState.refresh
            // The offline placeholder needs all three conditions: a refresh error, caused by
            // NoInternetException, with zero items. When cached items are still present, the list
            // keeps showing them.
            if (refresh is LoadState.Error && refresh.error is NoInternetException && chatHosts.itemCount == 0) {
                // Retry calls refresh on the same paging items, which starts the refresh load
                // again.
                item(content = NoInternetItemBlock(chatHosts) { it.refresh() })
            }
            // While a refresh is loading, eight shimmer rows replace the hosts, even if items were
            // already loaded.
            if (refresh is LoadState.Loading) {
                items(count = 8, itemContent = ChatListShimmerItem)
            } else {
                // In every other state, including an error with items, the rows come from the
                // paging items. hideCategorySectionExperiment is passed as the renderer's
                // isEnabled and currencySymbol as its query.
                items(
                    count = chatHosts.itemCount,
                    itemContent = HostItemsRenderer(chatHosts, hideCategorySectionExperiment, currencySymbol, onAction),
                )
            }
        }
    }

}
