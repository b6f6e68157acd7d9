/*
 * Sits between a paging flow of raw ledger entries and a downstream collector. It maps each
 * emitted PagingData so every item passes through LedgerEntryFormatter, then re-emits the result.
 */
package com.fendelor.payment.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import com.fendelor.data.data.payment.LedgerEntry
import com.fendelor.data.data.payment.LedgerEntryWithFormattedTime
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.FlowCollector

class LedgerFlowCollector(
    private val collector: FlowCollector<PagingData<LedgerEntryWithFormattedTime>>,
    private val viewModel: UserTransactionsViewModel,
    private val timeFormat: SimpleDateFormat,
    private val dateFormat: SimpleDateFormat
) : FlowCollector<PagingData<LedgerEntry>> {
    override suspend fun emit(value: PagingData<LedgerEntry>) {
        // This constructor takes time before date, but the formatter's parameters are date then
        // time, and they are passed in that order here.
        val formatter = LedgerEntryFormatter(viewModel, dateFormat, timeFormat)
        // PagingData.map accepts a suspending transform, which lets the suspend format call run
        // per item.
        val transformed = value.map { formatter.format(it) }
        collector.emit(transformed)
    }
}
