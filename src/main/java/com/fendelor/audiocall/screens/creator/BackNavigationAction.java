/*
 * Back-press handler shared by two screens and selected by caseIndex. Case 0 drives the creator
 * go-online steps: on the first step it posts a GoBack side effect, and on any later step it gives
 * the view model a CreatorGoOnlineStepNavigator to update its state. Any other index casts the
 * view model to UserRatingViewModel and calls onBackClick. The view model passed in must match the
 * index, or the cast throws.
 */
package com.fendelor.audiocall.screens.creator;

import com.fendelor.audiocall.viewmodel.creator.CreatorGoOnlineStepNavigator;
import com.fendelor.audiocall.viewmodel.creator.CreatorGoOnlineStepsViewModel;
import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel;
import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.data.sideEffect.CreatorGoOnlineStepsSideEffect;
import com.fendelor.data.state.CreatorGoOnlineStepsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackNavigationAction implements Function0 {
    /**
     * 0 selects the go-online steps path; every other value is treated as the rating screen.
     */
    public final int caseIndex;
    public final BaseViewModel viewModel;

    public BackNavigationAction(BaseViewModel baseViewModel, int i) {
        caseIndex = i;
        viewModel = baseViewModel;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                CreatorGoOnlineStepsViewModel creatorGoOnlineStepsViewModel = (CreatorGoOnlineStepsViewModel) viewModel;
                // On the first step leave the flow, otherwise step back one page
                if (((CreatorGoOnlineStepsState) creatorGoOnlineStepsViewModel.state.getValue()).getCurrentStep() == 0) {
                    creatorGoOnlineStepsViewModel.postSideEffect2(CreatorGoOnlineStepsSideEffect.GoBack.INSTANCE);
                } else {
                    creatorGoOnlineStepsViewModel.updateState(new CreatorGoOnlineStepNavigator(creatorGoOnlineStepsViewModel, 1));
                }
                return Unit.INSTANCE;
            default:
                ((UserRatingViewModel) viewModel).onBackClick();
                return Unit.INSTANCE;
        }
    }
}
