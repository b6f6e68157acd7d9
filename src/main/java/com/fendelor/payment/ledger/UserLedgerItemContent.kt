package com.fendelor.payment.ledger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime

/**
 * Item content for the user ledger list; renders the entry at the given index
 * with its click callback remembered per entry.
 */
class UserLedgerItemContent(
    private val items: LazyPagingItems<LedgerEntryWithFormattedTime>,
    private val onEntryClick: (LedgerEntryWithFormattedTime) -> Unit,
    private val content: (LazyPagingItems<LedgerEntryWithFormattedTime>, Int, Any) -> Unit,
    private val onRefresh: (Int) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] signals the pager as the row is shown, so the next pages can load. The
        // entry may be null for a placeholder.
        showLedgerEntry(modifier = null,
            entry = items[index],
            onEntryClick = onEntryClick,
            onClick = remember(content, items, index) { LedgerEntryCallback(content, items, index, 1) },
            onRefresh = onRefresh,
        )
    }
}
