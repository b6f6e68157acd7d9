/*
 * Reports the selected home filter once, after paging's refresh load has finished, when filters
 * exist and applying on load was requested.
 */
package com.fendelor.home.screens.user

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal suspend fun applyInitialFilter(
    items: LazyPagingItems<*>,
    filterAppliedState: androidx.compose.runtime.MutableState<Boolean>,
    applyFilterOnLoad: Boolean,
    viewModel: UserHomeViewModel,
    homeState: androidx.compose.runtime.State<*>
) {
    if (items.loadState.refresh is LoadState.NotLoading &&
        (homeState.value as UserHomeState).filterList.isNotEmpty() &&
        !filterAppliedState.value &&
        applyFilterOnLoad
    ) {
        // An out-of-range selectedFilterIndex gives null and so an empty name, which skips
        // homeCardLoaded.
        val filterName =
            (viewModel.state.value as UserHomeState).filterList.getOrNull((viewModel.state.value as UserHomeState).selectedFilterIndex)?.name ?: ""
        if (filterName.isNotEmpty()) {
            viewModel.homeCardLoaded(filterName)
        }
        // Set even when no name was found, so every later call skips the whole block.
        filterAppliedState.value = true
    }
}
