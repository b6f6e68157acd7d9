package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

internal class CallStateResetAction(private val viewModel: UserCallViewModel) : () -> Unit {
  override fun invoke() {
    // The trailing 1 is passed unchanged to UserCallStateLambda.
    viewModel.updateState(UserCallStateLambda(viewModel, 1))
  }
}
