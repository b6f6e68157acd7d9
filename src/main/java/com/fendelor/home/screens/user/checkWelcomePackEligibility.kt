/*
 * Passes the runtime welcome-pack eligibility to the view model's coach-mark check, only once that
 * value is not null.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

internal suspend fun checkWelcomePackEligibility(viewModel: UserHomeBaseViewModel) {
    val eligibility =
        RuntimeConstants.isWelcomePackEligible
    if (eligibility != null) {
        viewModel.checkShowHideWalletCoachMark(eligibility)
    }
}
