/*
 * Adapts a stream of paged raw ledger entries into a stream of paged formatted entries. Each item
 * is converted only as its page is collected, using the date and time formats given at
 * construction.
 */
package com.fendelor.payment.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import com.fendelor.data.data.payment.HostLedgerEntry
import com.fendelor.data.data.payment.HostLedgerEntryFormatted
import com.fendelor.data.data.payment.toHostLedgerEntryFormatted
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper to convert [HostLedgerEntry] to [HostLedgerEntryFormatted] on-the-fly.
 */
class HostPayoutsMapFlow(
    private val flow: Flow<PagingData<HostLedgerEntry>>,
    private val dateFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat
) : Flow<PagingData<HostLedgerEntryFormatted>> {
    override suspend fun collect(collector: FlowCollector<PagingData<HostLedgerEntryFormatted>>) {
        // Each PagingData emitted upstream is mapped and re-emitted, and every entry shares the
        // same two format instances.
        flow.collect { pagingData ->
            collector.emit(pagingData.map { entry ->
                entry.toHostLedgerEntryFormatted(dateFormat, timeFormat, "CALL")
            })
        }
    }
}
