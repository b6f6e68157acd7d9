/*
 * Refreshes the paged history list when a delete has requested it, then applies
 * ProfileResetStateUpdate(24) through the view model.
 */
package com.fendelor.home.composable.history

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

private suspend fun refreshAfterDelete(
    historyList: LazyPagingItems<*>,
    viewModel: UserCallHistoryViewModel,
    state: MutableState<UserCallHistoryState>,
) {
    // When refreshApiAfterDelete is false, nothing happens, neither the refresh nor the state
    // update.
    if (state.value.refreshApiAfterDelete) {
        historyList.refresh()
        viewModel.updateState(ProfileResetStateUpdate(24))
    }
}
