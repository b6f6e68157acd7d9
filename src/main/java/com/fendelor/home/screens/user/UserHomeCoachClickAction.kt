/*
 * Wraps the user home view model as a no-argument click callback, and the variant passed to the
 * constructor picks which view model path the single invoke method runs.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.data.annotations.AskPermissionSource
import com.fendelor.home.viewmodel.user.UserHomeViewModel
import com.fendelor.utilities.Log

class UserHomeCoachClickAction(
    val viewModel: UserHomeViewModel,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Any variant other than 0 dismisses the free cash dialog.
        when (variant) {
            0 -> {
                Log.d("UserHomeViewModel", "onCoachHighlightedClick: ")
                viewModel.onCoachMarkDismiss()
                // This is read after onCoachMarkDismiss, so it sees whatever state that call
                // leaves behind. When it is null, no call is placed and only an error is logged.
                val coachMarkedHost = viewModel.state.value.coachMarkedHost
                if (coachMarkedHost != null) {
                    viewModel.onHostCallClicked(
                        host = coachMarkedHost,
                        index = 1,
                        source = AskPermissionSource.COACH_MARK,
                    )
                } else {
                    Log.e("UserHomeViewModel", "onCoachHighlightedClick: no coachmarked host found ")
                }
            }
            else -> viewModel.dismissFreeCashDialog()
        }
    }
}
