package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class CoachMarkDismissAction(private val viewModel: UserHomeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onCoachMarkDismiss()
    }
}
