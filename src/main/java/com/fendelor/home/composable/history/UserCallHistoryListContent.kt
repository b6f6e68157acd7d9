/*
 * Lays out a user's call-history list inside a parent Box as a LazyColumn with 12 dp side padding,
 * 16 dp bottom padding and 8 dp gaps between items. The column is filled from three shared list
 * builders, and the order of the calls sets the order of their items.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

@Composable
fun BoxScope.UserCallHistoryListContent(
    callLogItems: LazyPagingItems<CallLogInfo>,
    state: MutableState<out UserCallHistoryState>,
    viewModel: UserCallHistoryViewModel,
    homeViewModel: UserHomeBaseViewModel
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                end = 12.dp,
                top = 0.dp,
                bottom = 16.dp
            ), verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Empty-state content comes first and load-state content second, followed by the call-log
        // rows. The empty content and the rows get the same state and viewModel, and each receives
        // true as its final argument.
        lazyColumnEmptyContent(callLogItems, state, viewModel, true)
        lazyColumnLoadStateContent(callLogItems)
        lazyColumnContent(callLogItems, state, viewModel, homeViewModel, true)
    }
}
