/*
 * Adds paged ledger rows to a LazyColumn and picks the row composable by kind: 0 uses
 * LedgerEntryItem and any other value uses LedgerPayoutItem. Each row gets the paging items, its
 * index and the action callback.
 */
package com.fendelor.payment.ledger

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.payment.viewmodel.HostLedgerAction

/**
 * Builds the content of a ledger LazyColumn: one row per paged item, followed by
 * a loading row while the next page is being appended.
 */
class LedgerPagingColumn(
    private val kind: Int,
    private val items: LazyPagingItems<*>,
    private val itemContent: (HostLedgerAction) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // Only the index is passed, so each row looks up its own item; itemCount covers
                // just the pages loaded so far.
                scope.items(items.itemCount) { index ->
                    LedgerEntryItem(items, index, itemContent)
                }
                // Only the append state is checked, so a refresh or prepend load adds no spinner
                // row, and the spinner always sits after the last row.
                val isAppending = items.loadState.append is LoadState.Loading
                if (isAppending) {
                    scope.item {
                        CircularProgressIndicator()
                    }
                }
            }
            else -> {
                scope.items(items.itemCount) { index ->
                    LedgerPayoutItem(items, index, itemContent)
                }
                val isAppending = items.loadState.append is LoadState.Loading
                if (isAppending) {
                    scope.item {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
