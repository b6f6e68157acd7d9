/*
 * Maps a pager page index to its step screen and wires each step to the shared viewmodel and state
 * through OnboardingStepAction and StepClickHandler objects. Pages 0 and 1 share the StepContent
 * layout with their own step data, and page 2 uses StepThree. Each handler is remembered in its
 * own branch and rebuilt only when the viewmodel or state instance changes.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

/** Renders the per-page contents for HorizontalPager. */
internal class OnboardingPagerContent(
    private val state: CreatorOnBoardingState,
    private val viewmodel: CreatorOnBoardingViewmodel,
) {
    @Composable
    fun PagerScope.Content(page: Int) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any page outside 0–2 leaves the column empty.
            when (page) {
                // The step number is page + 1, while the action index and click kind equal the
                // page; StepClickHandler kind 0 reads stepOneData, so these values must stay
                // matched.
                0 -> StepContent(
                    stepNumber = 1,
                    data = state.stepOneData,
                    action = remember(viewmodel, state) { OnboardingStepAction(viewmodel, state, 0) },
                    onVideoClick = remember(viewmodel, state) { StepClickHandler(0, viewmodel, state) },
                )
                1 -> StepContent(
                    stepNumber = 2,
                    data = state.stepTwoData,
                    action = remember(viewmodel, state) { OnboardingStepAction(viewmodel, state, 1) },
                    onVideoClick = remember(viewmodel, state) { StepClickHandler(1, viewmodel, state) },
                )
                // The last page takes no video click handler, and WhatsApp join success goes
                // straight to the viewmodel.
                2 -> StepThree(
                    data = state.stepThreeData,
                    action = remember(viewmodel, state) { OnboardingStepAction(viewmodel, state, 2) },
                    onWhatsAppJoined = viewmodel::whatsAppJoinSuccess,
                )
            }
        }
    }
}
