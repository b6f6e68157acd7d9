/*
 * Schedules a status check ten seconds after each change of the state's polling counter. A
 * negative counter stops polling.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import kotlinx.coroutines.delay

/**
 * After 10 seconds, triggers a status check unless polling is disabled (negative counter).
 */
@Composable
fun PollAudioVerification(state: CreatorOnBoardingState, viewmodel: CreatorOnBoardingViewmodel) {
    // Keying on the counter restarts the wait whenever the counter changes and cancels any pending
    // delay.
    LaunchedEffect(state.pollingCounter) {
        if (state.pollingCounter < 0) return@LaunchedEffect
        delay(10_000)
        viewmodel.checkStatus()
    }
}
