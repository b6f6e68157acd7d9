/*
 * Identifies a selected history entry by its id and an Int type annotated with HistoryType.
 */
package com.fendelor.data.local.call

import com.fendelor.utilities.annotations.HistoryType

data class SelectedHistoryItem(
    val id: Long,
    @HistoryType
    val type: Int
)
