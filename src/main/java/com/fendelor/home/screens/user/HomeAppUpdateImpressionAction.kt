/*
 * Forwards straight to the view model's homeAppUpdateImpression, adding no logic of its own.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.UserHomeViewModel

private fun homeAppUpdateImpressionAction(viewModel: UserHomeViewModel) {
    viewModel.homeAppUpdateImpression()
}
