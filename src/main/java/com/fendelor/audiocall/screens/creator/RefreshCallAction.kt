/*
 * No-argument callback that asks the view model to refresh the call. It holds only the view model.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class RefreshCallAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshCall()
    }
}
