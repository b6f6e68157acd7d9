/*
 * Callback that always passes true to onNotifyDecision, while ScreenStateEffect passes false when
 * the screen state moves to 2 or 3.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class NotifyDecisionAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNotifyDecision(true)
    }
}
