/*
 * Builds the per-index item content for a paged host list. Each loaded host becomes a ChatHostTile
 * whose call button goes through ChatNowClickHandler to the shared action callback.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.fendelor.chat.composables.ChatHostTile
import com.fendelor.chat.viewmodel.user.UserChatListViewModel
import com.fendelor.data.local.home.HostDataLocal

/**
 * An index whose paging item is not loaded yet (null) renders nothing. The string handed to the
 * handler, button or card, becomes the ChatNowClicked action's third argument.
 */
internal fun HostItemsRenderer(
    items: LazyPagingItems<HostDataLocal>,
    isEnabled : Boolean,
    query : String,
    onAction: (UserChatListViewModel.UserAction) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    items[index]?.let { host ->
        // A tap on the call button reports true, a tap elsewhere on the tile false.
        ChatHostTile(
            isSelected = isEnabled,
            item = host,
            currencySymbol = query,
            onCallButtonClick = { ChatNowClickHandler(onAction, index, host)(if (it) "button" else "card") },
        )
    }
}
