/*
 * No-argument callback that stops the view model's call manager, always passing the code 1.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class CallManagerStopAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.callManager.stop(1)
    }
}
