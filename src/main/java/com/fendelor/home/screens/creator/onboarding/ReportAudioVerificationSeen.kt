package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

/** Reports the screen with the given page source, or the state's one when it is empty. */
@Composable
fun ReportAudioVerificationSeen(
    viewmodel: CreatorOnBoardingViewmodel,
    pageSource: String,
    state: CreatorOnBoardingState
) {
    // Keyed on Unit, so this reports once per entry into composition; later changes to either
    // source are not reported.
    LaunchedEffect(Unit) {
        viewmodel.onAudioVerificationSeen(if (pageSource.isEmpty()) state.pageSource else pageSource)
    }
}
