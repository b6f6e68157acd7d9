/*
 * A boolean callback that hands the value and 5 to updateState wrapped in a StateUpdater.
 */
package com.fendelor.audiocall.screens.user

import app.transform.StateUpdater
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

internal class SetStateFlag5Action(
    private val viewModel: UserCallViewModel
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateState(StateUpdater(value, 5))
    }
}
