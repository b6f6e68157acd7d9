package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

/** Stores the page source in the view model state. */
@Composable
fun ApplyPageSource(viewmodel: CreatorOnBoardingViewmodel, pageSource: String) {
    // Re-runs on each new pageSource, so the state tracks the latest value passed in.
    LaunchedEffect(pageSource) {
        viewmodel.updateState { copy(pageSource = pageSource) }
    }
}
