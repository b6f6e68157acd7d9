/*
 * Small curried lambdas that bind click handlers to their arguments and return a block to run
 * later. One of them returns a Boolean check instead of performing an action.
 */
package com.fendelor.home.composable.history

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel

/**
 * Clicks are forwarded straight to the view model with the bound item.
 */
val CreatorCallHistoryAction = {
    viewModel: CreatorCallHistoryViewModel, item: CreatorCallHistoryUiData ->
    { viewModel.onClick(item) }
}

// True while nothing is selected and the list has at least one entry.
val UserCallHistorySelectionAvailable = {
    pagingItems: LazyPagingItems<*>, state: MutableState<UserCallHistoryState> ->
    { state.value.selectedItems.isEmpty() && pagingItems.itemCount > 0 }
}

val UserCallHistoryItemAction = {
    onItemClick: (UserCallHistoryUiData) -> Unit, item: UserCallHistoryUiData ->
    { onItemClick(item) }
}

/**
 * Always selects "chat" first, then dismisses.
 */
val ChatTypeAction = {
    onTypeSelected: (String) -> Unit, onDismiss: () -> Unit ->
    {
        onTypeSelected("chat")
        onDismiss()
    }
}
