package com.fendelor.home.composable.history

import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

/**
 * Forwards the clicked item to onClick unchanged.
 */
internal fun UserCallHistoryViewModel.clickHandler(
    item: UserCallHistoryUiData
) {
    onClick(item)
}

// The received value is ignored; the picker is always closed
internal fun UserCallHistoryViewModel.datePickerDismissHandler(): (Boolean) -> Unit = {
    updateState { state -> state.copy(showDatePicker = false) }
}
