package com.fendelor.home.composable.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.exceptions.NoInternetException

/**
 * The refresh state decides the main body. The append state then adds at most one footer item.
 */
val CreatorCallHistoryContent =
    { pagingItems: LazyPagingItems<CreatorCallHistoryUiData>,
      handleRatingIn: MutableState<Boolean>,
      viewModel: CreatorCallHistoryViewModel ->
        { scope: LazyListScope ->
            when (val refreshState = pagingItems.loadState.refresh) {
                is LoadState.Error ->
                    if (refreshState.error is NoInternetException) {
                        // Both error branches use NoInternetItem, with false for errors other than
                        // NoInternetException. Retry re-runs the failed load.
                        scope.item { NoInternetItem(onRetry = { pagingItems.retry() }) }
                    } else {
                        scope.item { NoInternetItem(false, onRetry = { pagingItems.retry() }) }
                    }
                is LoadState.Loading ->
                    scope.items(8) { index -> CreatorCallHistoryLoadingItem() }
                is LoadState.NotLoading ->
                    if (pagingItems.itemCount == 0) {
                        // The empty view appears only after loading finishes with zero items, not
                        // during loading, which shows eight placeholder rows.
                        scope.item { EmptyCallHistoryCreator() }
                    } else {
                        scope.items(
                            pagingItems.itemCount,
                            itemContent = { index ->
                                CreatorCallHistoryListItem(
                                    pagingItems,
                                    handleRatingIn,
                                    viewModel,
                                    index
                                )
                            }
                        )
                    }
            }

            // Append is checked independently of refresh, so the footer follows the list rows.
            // NotLoading adds nothing.
            when (pagingItems.loadState.append) {
                is LoadState.Loading -> scope.item { LoadMoreIndicator() }
                is LoadState.Error -> scope.item { LoadMoreError() }
                else -> Unit
            }
        }
    }

val UserCallHistoryContent =
    { viewModel: UserCallHistoryViewModel,
      blockedUserId: List<HostDataLocal>,
      state: UserHomeBaseViewModel.State ->
        { item: HostDataLocal ->
            viewModel.onShowOnlineAction(ShowOnlineOnAppOpenActions.OnCallClick(item))
            // Blocked users are passed as string ids, while item.id is passed unchanged. The
            // online action is sent before this popup request.
            viewModel.creatorCallPopupAction(
                blockedUserId.map { it.id.toString() },
                item.id,
                "call",
                state.screenName
            )
        }
    }
