/*
 * Reports that the online-on-app-open popup was seen for a list of hosts. Host ids are converted
 * to strings, and the screen name comes from the home state.
 */
package com.fendelor.home.composable.history

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

internal class ShowOnlineOnAppOpenHostListAction(
    private val viewModel: UserCallHistoryViewModel,
    private val hostDataList: List<HostDataLocal>,
    private val state: UserHomeBaseViewModel.State,
) {
    suspend operator fun invoke() {
        // An empty host list is passed on as an empty id list.
        viewModel.creatorCallPopupSeen(state.screenName, hostDataList.map { it.id.toString() })
    }
}
