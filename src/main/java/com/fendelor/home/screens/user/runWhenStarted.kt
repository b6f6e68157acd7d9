/*
 * Re-runs the filter-loaded refresh check each time the lifecycle owner reaches STARTED; the block
 * is cancelled on STOPPED and the call suspends until the owner is destroyed.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.compose.LazyPagingItems
import com.fendelor.home.viewmodel.user.UserHomeViewModel

private suspend fun LifecycleOwner.runWhenStarted(
    listState: LazyListState,
    viewModel: UserHomeViewModel,
    items: LazyPagingItems<*>,
    homeState: androidx.compose.runtime.MutableState<*>
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        refreshOnFilterLoaded(listState, viewModel, items, homeState)
    }
}
