package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

/**
 * Back press is routed through the view model rather than the nav controller.
 */
internal class OnBackPressedAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke() {
        viewModel.onBackPressed()
    }
}
