package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.StateReducer
import com.fendelor.utilities.Log

class AudioVerificationSuccessCheck(private val viewmodel: CreatorOnBoardingViewmodel) : () -> Unit {
    override fun invoke() {
        Log.d(
            "CreatoronBoardingViewmodel",
            "calling ${viewmodel.state.value.stepThreeData.stage}"
        )
        // Completes onboarding only when step three's stage is 1; any other stage leaves the state
        // unchanged.
        if (viewmodel.state.value.stepThreeData.stage == 1) {
            viewmodel.updateState(StateReducer.CompleteOnboarding)
        }

    }
}
