package com.fendelor.data.state.profile

import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.local.call.SelectedHistoryItem
import javax.annotation.concurrent.Immutable

/**
 * Rating and reporting state for the creator call-history screen.
 */
@Immutable
data class CreatorCallHistoryState(
    val starClicked: Map<Long, Int> = emptyMap(),

    val selectedItems: List<SelectedHistoryItem> = emptyList(),
    val isDropDownOpen: Boolean = false,
    val refreshApiAfterDelete: Boolean = false,
    val deleteConfirmationDialog: Boolean = false,
    val reportOptionList: List<ReportOptionsLocal> = emptyList(),
    val callModeEnabled: Boolean = false,
    val chatModeEnabled: Boolean = false,

    val blockedReason: String = "",

    )
