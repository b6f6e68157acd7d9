/*
 * Builds the history list's lazy content from paging load states in two independent passes. The
 * refresh state picks the main body: placeholders, an error row with retry, the empty state, or
 * the rendered history. The append state may then add one trailing row for further loading or its
 * failure, so history can be followed by a shimmer.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.utilities.exceptions.NoInternetException
import kotlin.Unit

internal class LazyColumnContent(
    private val historyState: MutableState<UserCallHistoryState>,
    private val pagingItems: LazyPagingItems<UserCallHistory>,
    private val viewModel: UserCallHistoryViewModel,
    private val baseViewModel: UserHomeBaseViewModel,
) : LazyListScope.() -> Unit {
    override fun invoke(p1: LazyListScope) {
        with(p1) {
            when (pagingItems.loadState.refresh) {
                is LoadState.Loading -> {
                    // Ten fixed placeholders stand in for the first page while it loads.
                    items(10) {
                        ShimmerLoadingListItem()
                    }
                }

                is LoadState.Error -> {
                    // Only a NoInternetException picks the offline row; any other refresh error
                    // shows the generic failure row, and both retry through pagingItems.retry().
                    if ((pagingItems.loadState.refresh as LoadState.Error).error is NoInternetException) {
                        item {
                            NoInternetItem {
                                pagingItems.retry()
                            }
                        }
                    } else {
                        item {
                            RefreshFailedItem {
                                pagingItems.retry()
                            }
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    // A count of zero counts as empty only once refresh is NotLoading, so an empty
                    // list that is still loading shows placeholders instead.
                    if (pagingItems.itemCount == 0) {
                        item(content = EmptyHistoryItem(historyState, viewModel))
                    } else {
                        UserCallHistoryItemRenderer(historyState, pagingItems, viewModel, baseViewModel)
                    }
                }
            }

            // An append failure adds a row with no retry action, and NotLoading adds nothing.
            when (pagingItems.loadState.append) {
                is LoadState.Loading -> {
                    item {
                        HistoryShimmerItem()
                    }
                }

                is LoadState.Error -> {
                    item {
                        AppendErrorItem()
                    }
                }

                else -> Unit
            }
        }
    }
}
