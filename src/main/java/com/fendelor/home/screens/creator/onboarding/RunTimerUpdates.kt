/*
 * Asks the view model to refresh its timer about every 300 ms until the calling coroutine is
 * cancelled.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runTimerUpdates(viewmodel: CreatorOnBoardingViewmodel) {
    while (isActive) {
        delay(300L)
        viewmodel.updateTimer()
    }
}
