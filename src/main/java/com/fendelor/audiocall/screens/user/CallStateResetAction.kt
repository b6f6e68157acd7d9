/*
 * Replaces the view model's call state with the result of applying UserCallStateLambda(viewModel,
 * 1) to the current state, cast to UserCallState.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.state.call.UserCallState

internal class CallStateResetAction(private val viewModel: UserCallViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.updateState { UserCallStateLambda(viewModel, 1).invoke(this) as UserCallState }
  }
}
