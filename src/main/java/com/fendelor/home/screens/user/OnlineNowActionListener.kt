/*
 * Passes each online-now action unchanged to handleOnlineNowAction, letting UI code hold a plain
 * one-argument function instead of the view model.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.OnlineNowAction
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class OnlineNowActionListener(private val viewModel: UserHomeViewModel) : Function1<OnlineNowAction, Unit> {

    override operator fun invoke(action: OnlineNowAction) {
        viewModel.handleOnlineNowAction(action)
    }
}
