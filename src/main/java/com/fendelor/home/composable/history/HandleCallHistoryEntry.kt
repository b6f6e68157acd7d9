/*
 * Runs the call-history screen's opening steps. It lets the display turn off and starts loading
 * for the entry user. It clears the history green dot in the runtime flag and in the
 * ConnectoViewModel state. It may show the online popup, depending on flags in the current back
 * stack entry's saved state.
 */
package com.fendelor.home.composable.history

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

/** What the history screen does each time it opens (the view model's onScreenOpened). */
internal suspend fun UserCallHistoryViewModel.onScreenOpened(
    context: Context,
    isFromForceCall: Boolean,
    entryCallingUser: String,
    connectoViewModel: ConnectoViewModel,
    navController: NavHostController,
    userHomeBaseViewModel: UserHomeBaseViewModel,
) {
    val viewModel = this

    setKeepScreenOn(context = context, shouldKeep = false)

    viewModel.triggerLoadEvent(entryCallingUser, isFromForceCall)

    RuntimeConstants.historyGreenDotShown = true
    connectoViewModel.updateState { copy(historyData = historyData.copy(greenDotEnable = null)) }

    val connectButtonType =
        userHomeBaseViewModel.state.value.screenName

    val showOnlinePopup =
        navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("show_online_popup")

    val paymentStatus = navController.currentBackStackEntry?.savedStateHandle?.get<Int>("PAYMENT_STATUS_FOR_ONLINE")

    // The popup shows when show_online_popup is true or PAYMENT_STATUS_FOR_ONLINE is exactly 0. A
    // missing key or any other status skips it.
    if (
        showOnlinePopup == true || (paymentStatus != null && paymentStatus == 0)
    ) {
        // The source is "cbackp" only when the home screenName is "call_connecting_screen", and
        // "history" otherwise.
        viewModel.handleShowOnlinePopup(
            source = if (connectButtonType == "call_connecting_screen")
                "cbackp"
            else
                "history"
        )
    }
    // Both keys are removed after reading, shown or not, so reopening from the same back stack
    // entry won't repeat the popup.
    navController.currentBackStackEntry?.savedStateHandle
        ?.remove<Boolean>("show_online_popup")

    navController.currentBackStackEntry?.savedStateHandle
        ?.remove<Int>("PAYMENT_STATUS_FOR_ONLINE")
}
