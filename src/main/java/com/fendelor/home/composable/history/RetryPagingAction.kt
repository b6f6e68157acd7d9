/*
 * Calls retry on the paging items, which restarts their failed loads.
 */
package com.fendelor.home.composable.history

import androidx.paging.compose.LazyPagingItems

internal class RetryPagingAction(
    private val pagingItems: LazyPagingItems<*>,
) {
    operator fun invoke() {
        pagingItems.retry()
    }
}
