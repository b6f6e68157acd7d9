/*
 * Builds the rows of a lazy list for a creator's paged call history. CreatorCallHistoryContent
 * returns a block that takes a LazyListScope. First it chooses the body from the refresh load
 * state: an error row, eight placeholders, an empty message, or one row per item. Then it adds a
 * footer chosen from the append load state. The other composables in this file are those rows; the
 * ones that fill the parent need a LazyItemScope receiver.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.utilities.exceptions.NoInternetException
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.home.R

val CreatorCallHistoryContent =
    { pagingItems: LazyPagingItems<CreatorCallHistoryUiData>,
      state: State<CreatorCallHistoryState>,
      viewModel: CreatorCallHistoryViewModel ->
        { scope: LazyListScope ->
            when (val refreshState = pagingItems.loadState.refresh) {
                is LoadState.Error ->
                    if (refreshState.error is NoInternetException) {
                        // Only a NoInternetException gets the no-connection view; every other
                        // refresh error gets the generic one. Both retry through pagingItems.
                        scope.item { NoInternetItem(onRetry = { pagingItems.retry() }) }
                    } else {
                        scope.item { NoInternetItem(false, onRetry = { pagingItems.retry() }) }
                    }
                is LoadState.Loading ->
                    scope.items(8) { index -> CreatorCallHistoryLoadingItem() }
                is LoadState.NotLoading ->
                    if (pagingItems.itemCount == 0) {
                        // Zero items after loading has finished shows the empty message instead of
                        // rows.
                        scope.item { EmptyCallHistoryCreator() }
                    } else {
                        // One row per loaded item count. Each row builds a CallHistoryItem from
                        // the same paging items, state and view model, then invokes it with the
                        // row index.
                        scope.items(
                            pagingItems.itemCount,
                            itemContent = { index ->
                                with(CallHistoryItem(pagingItems, state, viewModel)) { invoke(index) }
                            }
                        )
                    }
            }

            // The footer is chosen separately from the refresh branch, so it can appear under any
            // body. An append state of NotLoading adds nothing.
            when (pagingItems.loadState.append) {
                is LoadState.Loading -> scope.item { LoadMoreIndicator() }
                is LoadState.Error -> scope.item { LoadMoreError() }
                else -> Unit
            }
        }
    }

/** A failed first page: no connection, or any other error; both retry the load. */
@Composable
fun LazyItemScope.NoInternetItem(isNoInternet: Boolean = true, onRetry: () -> Unit) {
    // fillParentMaxWidth sizes the row to the list viewport rather than to its content, with 40dp
    // kept clear on each side.
    val modifier = Modifier
        .fillParentMaxWidth()
        .padding(horizontal = 40.dp)
    if (isNoInternet) NoInternetState(modifier = modifier, onRetry = onRetry)
    else SomethingWentWrongState(modifier = modifier, onRetry = onRetry)
}

/** A placeholder row while the first page loads. */
@Composable
fun CreatorCallHistoryLoadingItem() {
    // Each placeholder is a fixed 96dp white rounded box, and the refresh branch emits eight of
    // them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
    )
}

/** The creator's history once it has loaded with no entries. */
@Composable
fun LazyItemScope.EmptyCallHistoryCreator() {
    // fillParentMaxSize stretches the column to the whole list viewport, so the centered
    // arrangement puts the icon and text in the middle of the visible area.
    Column(
        modifier = Modifier
            .fillParentMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 120dp icon, tinted gray to match the text below it.
        ImageComposable(
            modifier = Modifier.size(120.dp),
            image = R.drawable.ic_no_data,
            colorFilter = ColorFilter.tint(ComposeColor.Gray)
        )
        HeightSpacer(height = 16.dp)
        Text(
            text = "No Calls yet.",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/** Footer while the next page loads. */
@Composable
fun LoadMoreIndicator() {
    // A 24dp spinner centered in a full-width box with 8dp padding.
    Box(modifier = Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = ComposeColor.Secondary)
    }
}

/** Footer when the next page failed to load. */
@Composable
fun LoadMoreError() {
    // Unlike the first-page error, this footer is plain text with no retry action.
    Text(
        text = "Something went wrong",
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        color = ComposeColor.Error,
        style = MaterialTheme.typography.bodyMedium,
    )
}
