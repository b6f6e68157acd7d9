/*
 * Callback taking a Boolean that applies one fixed home state update.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.UserHomeStateUpdater
import com.fendelor.home.viewmodel.user.UserHomeViewModel

private class UserHomeBooleanAction(
    private val viewModel: UserHomeViewModel,
) : (Boolean) -> Unit {
    /**
     * Each call applies UserHomeStateUpdater(6) whatever value is passed.
     */
    override fun invoke(value: Boolean) {
        viewModel.updateState(UserHomeStateUpdater(6))
    }
}
