/*
 * Reports several hosts to viewModel.creatorCallPopupSeen by converting each host's id to a
 * string, in list order, with the state's screen name.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

suspend fun showOnlineOnAppOpenUserPopup(
    viewModel: UserHomeViewModel,
    userIds: List<HostDataLocal>,
    state: UserHomeBaseViewModel.State,
) = viewModel.creatorCallPopupSeen(
    screen = state.screenName,
    creatorList = userIds.map { it.id.toString() }
)
