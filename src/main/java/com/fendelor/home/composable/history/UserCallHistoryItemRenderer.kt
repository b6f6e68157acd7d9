/*
 * Adds one lazy list slot for each position in the paged call history. Date entries become section
 * header text, and all other entries become a UserCallHistoryItemView. The view model and the home
 * view model receive the row's callbacks. A row's selection is derived from
 * state.value.selectedItems, so the checkbox follows whatever that set holds.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

internal fun LazyListScope.UserCallHistoryItemRenderer(
    state: MutableState<UserCallHistoryState>,
    items: LazyPagingItems<UserCallHistoryUiData>,
    viewModel: UserCallHistoryViewModel,
    homeViewModel: UserHomeBaseViewModel
) {
    // The count covers every position, including ones not yet loaded. Reading items[index] below
    // lets LazyPagingItems load more pages as the list scrolls.
    this.items(
        count = items.itemCount
    ) { index ->

        val longClickedItem = items[index]

        // A null entry is a position that has not loaded yet and emits nothing, so its slot stays
        // empty until the data arrives.
        if (longClickedItem != null) {
            // Recomputed when the selected set or the entry at this index changes; a row counts as
            // selected when its selectionItem() is in that set.
            val isSelected = remember(state.value.selectedItems, longClickedItem) {
                mutableStateOf(state.value.selectedItems.contains(longClickedItem.selectionItem()))
            }

            // Date entries are section headers, everything else is a history row
            if (longClickedItem is UserCallHistoryUiData.Date) {
                Text(
                    text = longClickedItem.date,
                    modifier = Modifier.padding(start = 8.dp, top = 6.dp, bottom = 4.dp),
                    color = ComposeColor.black100,
                    style = MaterialTheme.typography.titleSmall
                )
            } else {
                // state.value is passed as a snapshot for this composition. The click, select and
                // credit info callbacks go straight to the view model, and the button state
                // callback is a reference to homeViewModel.updateHistoryButtonState.
                UserCallHistoryItemView(
                    null,
                    state.value,
                    longClickedItem,
                    isSelected.value,
                    { viewModel.clickHandler(it) },
                    { viewModel.selectHandler(longClickedItem) },
                    { viewModel.onCreditInfoClick() },
                    {
                        // The handler receives the MutableState itself, so it reads showChat at
                        // the moment of the tap rather than at composition.
                        viewModel.chatClickHandler(
                            item = longClickedItem,
                            homeViewModel = homeViewModel,
                            state = state
                        )
                    },
                    { viewModel.navigateToChat(longClickedItem) },
                    homeViewModel::updateHistoryButtonState
                )
            }
        }
    }
}
