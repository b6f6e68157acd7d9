/*
 * Reports that the online-on-app-open popup was seen for a single host. The host id is wrapped as
 * a one-string list, and the screen name comes from the home state.
 */
package com.fendelor.home.composable.history

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

internal class ShowOnlineOnAppOpenSingleHostAction(
    private val viewModel: UserCallHistoryViewModel,
    private val hostData: HostDataLocal,
    private val state: UserHomeBaseViewModel.State,
) {
    suspend operator fun invoke() {
        // The same view model call as the list version, here with exactly one id.
        viewModel.creatorCallPopupSeen(state.screenName, listOf(hostData.id.toString()))
    }
}
