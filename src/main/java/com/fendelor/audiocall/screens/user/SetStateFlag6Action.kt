/*
 * A boolean callback that hands the value and 6 to updateState wrapped in a StateUpdater.
 */
package com.fendelor.audiocall.screens.user

import app.transform.StateUpdater
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

internal class SetStateFlag6Action(
    private val viewModel: UserCallViewModel
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateState(StateUpdater(value, 6))
    }
}
