/*
 * Clears the realtime list once the user has scrolled past the first item.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListState

import com.fendelor.home.viewmodel.user.UserHomeViewModel

private fun ResetRealtimeListOnScroll(
    listState: LazyListState,
    viewModel: UserHomeViewModel,
) {
    // Index 0 keeps the list, and any index above it clears it.
    if (listState.firstVisibleItemIndex > 0) {
        viewModel.clearRealtimeList(false, false)
    }
}
