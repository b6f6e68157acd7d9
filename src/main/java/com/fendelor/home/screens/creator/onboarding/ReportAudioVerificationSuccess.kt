/*
 * Once per entry into composition, passes the view model the current step's name and a status
 * taken from step one's stage, whatever the current step is.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.stepName
import com.fendelor.home.viewmodel.creator.onboarding.stepStatus

/** Reports the current step and its status once on entry. */
@Composable
fun ReportAudioVerificationSuccess(viewmodel: CreatorOnBoardingViewmodel, state: CreatorOnBoardingState) {
    LaunchedEffect(Unit) {
        // State is read at first composition only, because the Unit key never restarts the effect.
        viewmodel.onOnboardingScreenSeen(
            stepName(state.currentStep),
            stepStatus(state.stepOneData.stage)
        )
    }
}
