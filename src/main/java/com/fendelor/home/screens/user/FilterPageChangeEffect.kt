/*
 * Syncs the selected filter with the pager: the filter at the index from pagerState.k() is sent to
 * the use case and view model, then realtime hosts, a click report and the visible host list are
 * each handled under their own condition.
 */
package com.fendelor.home.screens.user

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.HomeAction
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import kotlinx.coroutines.CoroutineScope

internal class FilterPageChangeEffect(
    private val pagerState: PagerState,
    private val uiState: MutableState<UserHomeState>,
    private val viewModel: UserHomeViewModel,
    private val items: LazyPagingItems<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // getOrNull turns an out-of-range index or an empty filterList into null, which skips the
        // whole block.
        val filter = uiState.value.filterList.getOrNull(pagerState.k())
        filter?.let {
            viewModel.homeUseCase.setfilterId(it.id)
            viewModel.updateSelectedFilter(it.id, pagerState.k())
            val allFilterIndex = viewModel.getAllFilterIndex()
            // For example, if getAllFilterIndex returns 0 and this filter's id is 3, the realtime
            // list is cleared; a return of -1 or 3 leaves it.
            if (allFilterIndex != -1 && allFilterIndex != it.id) {
                viewModel.clearRealtimeList(false, true)
            }
            if (pagerState.q() != pagerState.k()) {
                viewModel.homeFilterClick(
                    uiState.value.selectedFilterId.toString(),
                    uiState.value.filterList.find { filter ->
                        filter.id == uiState.value.selectedFilterId
                    }?.name.orEmpty(),
                    uiState.value.selectedFilterIndex.toString(),
                )
            }

            // Clears only for a real selection (not -1) that differs from oldSelectedFilterId.
            if (uiState.value.selectedFilterId != -1 && uiState.value.oldSelectedFilterId != uiState.value.selectedFilterId) {
                viewModel.performAction(HomeAction.ClearVisibleHostsList())
                items.d()
            }
        }
    }
}
