/*
 * Binds a CreatorOnBoardingViewmodel to an action code as a Kotlin Function0. invoke() builds a
 * reducer from that code, passes it to updateState and returns Unit, so updateState accepts both
 * reducer types used here.
 */
package com.fendelor.home.viewmodel.creator.onboarding;

import com.fendelor.home.viewmodel.creator.StateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Applies the state update selected by action.
public final class CreatorOnBoardingEventLambda implements Function0 {
    public final int action;
    public final CreatorOnBoardingViewmodel viewModel;

    public CreatorOnBoardingEventLambda(CreatorOnBoardingViewmodel creatorOnBoardingViewmodel, int i) {
        this.action = i;
        this.viewModel = creatorOnBoardingViewmodel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 and 1 use the creator package's StateReducer with 24 and 22; code 2 and any
        // other value, such as 7, use OnBoardingStateReducer with 5 and 4.
        switch (this.action) {
            case 0:
                this.viewModel.updateState(new com.fendelor.home.viewmodel.creator.StateReducer(24));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.updateState(new com.fendelor.home.viewmodel.creator.StateReducer(22));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.updateState(new OnBoardingStateReducer(5));
                return Unit.INSTANCE;
            default:
                this.viewModel.updateState(new OnBoardingStateReducer(4));
                return Unit.INSTANCE;
        }
    }
}
