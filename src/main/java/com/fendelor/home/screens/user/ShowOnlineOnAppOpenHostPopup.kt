/*
 * Reports a single host to viewModel.creatorCallPopupSeen by wrapping its id as a one-element
 * string list with the state's screen name.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

suspend fun showOnlineOnAppOpenHostPopup(
    viewModel: UserHomeViewModel,
    hostData: HostDataLocal,
    state: UserHomeBaseViewModel.State,
) = viewModel.creatorCallPopupSeen(
    screen = state.screenName,
    creatorList = listOf(hostData.id.toString())
)
