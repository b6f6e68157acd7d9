/*
 * Click handler for the three onboarding step buttons. It notifies the view model of the press,
 * then logs the click with the screen name from state.page, the step name and an action label
 * derived from the step's status. Mode 0 reads firstStep and mode 1 reads secondStep, and both
 * call onStepButtonClick. Any other mode reads thirdStep and calls onFinalStepButtonClick instead.
 */
package com.fendelor.home.screens.creator.onboarding;

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState;
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel;
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodelKt;
import com.fendelor.home.viewmodel.creator.onboarding.StepData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class OnboardingStepAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CreatorOnBoardingViewmodel viewmodel;
    public final /* synthetic */ CreatorOnBoardingState state;

    /**
     * Mode is the last constructor argument and decides which step's data is read.
     */
    public /* synthetic */ OnboardingStepAction(CreatorOnBoardingViewmodel creatorOnBoardingViewmodel, CreatorOnBoardingState creatorOnBoardingState, int i) {
        this.mode = i;
        this.viewmodel = creatorOnBoardingViewmodel;
        this.state = creatorOnBoardingState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                CreatorOnBoardingViewmodel viewmodel = this.viewmodel;
                // The view model is notified before the log call, and both calls use the same
                // captured view model.
                viewmodel.onStepButtonClick();
                CreatorOnBoardingState state = this.state;
                String screen = CreatorOnBoardingViewmodelKt.screenName(state.page);
                StepData step = state.firstStep;
                String stepName = CreatorOnBoardingViewmodelKt.stepName(step.status);
                int status = step.status;
                // Label by status: 0 gives "watch tutorial", 1 "continue_watching", 2 "proceed", 3
                // "loading", and anything else an empty string. The step's video URL is logged
                // with it.
                viewmodel.logButtonClick(screen, stepName,
                        status != 0 ? status != 1 ? status != 2 ? status != 3 ? "" : "loading" : "proceed" : "continue_watching"
                        : "watch tutorial", step.video.url);
                return Unit.INSTANCE;
            }
            case 1: {
                CreatorOnBoardingViewmodel viewmodel = this.viewmodel;
                viewmodel.onStepButtonClick();
                CreatorOnBoardingState state = this.state;
                String screen = CreatorOnBoardingViewmodelKt.screenName(state.page);
                StepData step = state.secondStep;
                String stepName = CreatorOnBoardingViewmodelKt.stepName(step.status);
                int status = step.status;
                // Same status-to-label mapping as the first step, applied to secondStep.
                viewmodel.logButtonClick(screen, stepName,
                        status != 0 ? status != 1 ? status != 2 ? status != 3 ? "" : "loading" : "proceed" : "continue_watching"
                        : "watch tutorial", step.video.url);
                return Unit.INSTANCE;
            }
            default: {
                CreatorOnBoardingViewmodel viewmodel = this.viewmodel;
                viewmodel.onFinalStepButtonClick();
                CreatorOnBoardingState state = this.state;
                String screen = CreatorOnBoardingViewmodelKt.screenName(state.page);
                StepData step = state.thirdStep;
                String stepName = CreatorOnBoardingViewmodelKt.stepName(step.status);
                int status = step.status;
                // The final step uses a shorter mapping. Status 0 logs "join_group", 2 logs
                // "start_earning", and every other status, including 1 and 3, logs an empty
                // string. An empty string replaces the video URL.
                viewmodel.logButtonClick(screen, stepName, status != 0 ? status != 2 ? "" : "start_earning" : "join_group", "");
                return Unit.INSTANCE;
            }
        }
    }
}
