/*
 * Click handler that asks the view model to retry the player.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

internal class PlayerViewRetryAction(
    private val viewmodel: CreatorOnBoardingViewmodel,
) : () -> Unit {
    override fun invoke() {
        viewmodel.retryPlayer()
    }
}
