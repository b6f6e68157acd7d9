/*
 * Asks the paged history list to reload from its source via refresh.
 */
package com.fendelor.home.composable.history

import androidx.paging.compose.LazyPagingItems

private suspend fun refreshPagingItems(historyList: LazyPagingItems<*>) {
    historyList.refresh()
}
