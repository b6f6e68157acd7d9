/*
 * Forwards a delete-option click straight to the call-history view model's onDeleteOptionClick,
 * with no extra steps.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

internal class DeleteOptionAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke() {
        viewModel.onDeleteOptionClick()
    }
}
