package com.fendelor.chat.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.paging.compose.LazyPagingItems

import com.fendelor.chat.composables.ChatHostTile
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.local.home.HostDataLocal

/**
 * Renders user chat items
 */
internal fun UserChatItemsRenderer(
    items: LazyPagingItems<HostDataLocal>,
    viewModel: UserChatListViewModel,
    isEnabled : Boolean,
    query : String,
    onAction: (UserChatListViewModel.UserAction) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index]?.let { host ->
        ChatHostTile(
            modifier = Modifier
                .onVisibilityChanged { won ->
                    viewModel.onHostItemVisible(host,index,won)
                },
            isEnabled = isEnabled,
            host = host,
            query = query,
            onChatNow = ChatNowClickHandler(onAction, index, host),
        )
    }
}
