/*
 * Forwards a delete-option click to the call-history view model's onDeleteOptionClick, adding
 * nothing else.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

internal class DeleteHistoryOptionAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke() {
        viewModel.onDeleteOptionClick()
    }
}
