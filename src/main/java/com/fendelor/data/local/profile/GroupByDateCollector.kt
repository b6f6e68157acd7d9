/*
 * Wraps a downstream collector and forwards each emitted PagingData after adding a Date separator
 * wherever neighbouring items' dates differ, including before the first item.
 */
package com.fendelor.data.local.profile

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector

internal class GroupByDateCollector(
    private val collector: FlowCollector<PagingData<CreatorCallHistoryUiData>>
) : FlowCollector<PagingData<CreatorCallHistoryUiData>> {

    override suspend fun emit(value: PagingData<CreatorCallHistoryUiData>) {
        collector.emit(
            value.insertSeparators { before, after ->
                val afterDate = after?.date
                when {
                    // Equal dates add nothing, and so does the list's end, where after is null;
                    // e.g. dates A, A, B give separators before the first A and before B.
                    before?.date == afterDate -> null
                    afterDate != null -> CreatorCallHistoryUiData.Date(afterDate)
                    else -> null
                }
            }
        )
    }
}
