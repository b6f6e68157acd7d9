/*
 * No-argument callback that forwards straight to the view model's offline-confirmation navigation
 * and holds nothing but the view model.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

internal class NavigateToOfflineConfirmationAction(
    private val viewModel: CreatorCallViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigateToOfflineConfirmation()
    }
}
