/*
 * A no-argument callback that asks the base view model to update its wallet coach-mark flag.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

internal class WalletCoachMarkAction(private val viewModel: UserHomeBaseViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateShowWalletCoachMark()
    }
}
