/*
 * Renders one row of the host ledger list as a LedgerEntryRow built from the paged entry at the
 * given index. Four callbacks each wrap onSelect and are remembered with onSelect as their key, so
 * they are rebuilt only when onSelect changes. kind 0 and every other kind differ only in the
 * numeric codes passed to those wrappers.
 */
package com.fendelor.payment.ledger

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.payment.host.HostPaymentActionDispatcher
import com.fendelor.payment.host.HostPaymentUiCallback

/**
 * Item content for the host ledger list; [kind] selects which set of row callbacks
 * is built around [onSelect].
 */
class HostLedgerItemContent(
    private val kind: Int,
    private val items: LazyPagingItems<HostLedgerEntryFormatted>,
    private val onSelect: (Int) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing LazyPagingItems can trigger loading of further pages and may give null while
        // the item is a placeholder.
        val entry = this.items[index]
        // kind 0 passes codes 5, 18, 8 and 9, and any other kind passes 4, 17, 6 and 7, in the
        // same order of callbacks.
        when (kind) {
            0 -> LedgerEntryRow(
                modifier = null,
                entry = entry,
                onCallback = remember(onSelect) { HostPaymentUiCallback(onSelect, 5, 0.toByte()) },
                onAction = remember(onSelect) { HostPaymentActionDispatcher(18, onSelect) },
                onDispatch = remember(onSelect) { androidx.compose.animation.core.k(8, onSelect) },
                onDispatch2 = remember(onSelect) { androidx.compose.animation.core.k(9, onSelect) },
            )
            else -> LedgerEntryRow(
                modifier = null,
                entry = entry,
                onCallback = remember(onSelect) { HostPaymentUiCallback(onSelect, 4, 0.toByte()) },
                onAction = remember(onSelect) { HostPaymentActionDispatcher(17, onSelect) },
                onDispatch = remember(onSelect) { androidx.compose.animation.core.k(6, onSelect) },
                onDispatch2 = remember(onSelect) { androidx.compose.animation.core.k(7, onSelect) },
            )
        }
    }
}
