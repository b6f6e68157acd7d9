package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.utilities.Log

class AudioVerificationSuccessCheck(private val viewmodel: CreatorOnBoardingViewmodel) : () -> Unit {
    override fun invoke() {
        Log.d(
            "CreatoronBoardingViewmodel",
            "calling ${viewmodel.state.value.stepThreeData.buttonState}"
        )
        // Completes onboarding only when step three's button is 1 (the group link was opened);
        // any other state is left unchanged. The button then offers to start earning.
        if (viewmodel.state.value.stepThreeData.buttonState == 1) {
            viewmodel.updateState { copy(currentStepStatus = 2, stepThreeData = stepThreeData.copy(buttonState = 2)) }
        }

    }
}
