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
import androidx.paging.compose.LazyPagingItems

import com.fendelor.audiocall.screens.user.ChatRechargeHandler
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.commonui.composable.TitleBar
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.home.HostDataLocal

/**
 * Title bar and chat list shown inside the pull-to-refresh wrapper.
 */
@Composable
fun BoxScope.UserChatListScreenContent(
    state: UserChatListViewModel.UserChatListState,
    isRefreshing: Boolean,
    chats: LazyPagingItems<HostDataLocal>,
    query: String,
    onUserAction: (UserChatListViewModel.UserAction) -> Unit,
    onTitleAction: @Composable () -> Unit,
    viewModel: UserChatListViewModel,
    isFiltered: Boolean,
) {
    Column(modifier = Modifier.fillMaxSize()) {

        TitleBar(
            title = state.userBalance,
            titleIcon = state.userAvatar,
            onAction = ChatActionHandler(viewModel, isRefreshing, state, onUserAction),
            onTitleClick = ChatTitleClickHandler(viewModel, onUserAction),
            onTitleAction = ChatRechargeHandler(onTitleAction),
            isLoading = isRefreshing,
            isClickable = true,
            showTick = state.saleEnabled,
            backgroundColor = ComposeColor.TitleBarBackground,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // spacedBy adds 8dp between every item, including after the banner's own 12 spacer.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The banner takes the first slot, so chat indices passed to the renderer count from
            // the first chat, not from the banner.
            item(content = UserChatListItemBlock(state, onUserAction))
            // itemCount includes positions not yet loaded. Those render empty until their page
            // arrives.
            items(
                count = chats.itemCount,
                itemContent = UserChatItemsRenderer(chats, viewModel, isFiltered, query, onUserAction),
            )
        }
    }

}
