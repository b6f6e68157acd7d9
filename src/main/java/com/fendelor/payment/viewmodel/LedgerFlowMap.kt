/*
 * A cold Flow of formatted ledger pages. Each collect subscribes to the source paging flow and
 * routes its emissions through a LedgerFlowCollector, so nothing runs until someone collects.
 */
package com.fendelor.payment.viewmodel

import androidx.paging.PagingData
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LedgerFlowMap(
    private val source: Flow<PagingData<LedgerEntry>>,
    private val viewModel: UserTransactionsViewModel,
    private val timeFormat: SimpleDateFormat,
    private val dateFormat: SimpleDateFormat
) : Flow<PagingData<LedgerEntryWithFormattedTime>> {
    override suspend fun collect(collector: FlowCollector<PagingData<LedgerEntryWithFormattedTime>>) {
        // The arguments follow the collector's time-then-date constructor order.
        source.collect(LedgerFlowCollector(collector, viewModel, timeFormat, dateFormat))
    }
}
