/*
 * Routes every OnlineNowAction it receives straight to the view model's handleOnlineNowAction,
 * with no filtering or state of its own.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.OnlineNowAction
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class OnlineNowActionHandler(private val viewModel: UserHomeViewModel) : Function1<OnlineNowAction, Unit> {
    override fun invoke(action: OnlineNowAction) {
        viewModel.handleOnlineNowAction(action)
    }
}
