/*
 * Binds a CreatorHomeChatScreenViewModel to an action code as a Kotlin Function0; invoking it
 * hands updateState a fresh CreatorNavigationLambda and returns Unit.
 */
package com.fendelor.home.viewmodel.creator;

import com.fendelor.home.screens.creator.CreatorNavigationLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Applies the state update selected by action.
public final class CreatorHomeChatEventLambda implements Function0 {
    public final int action;
    public final CreatorHomeChatScreenViewModel viewModel;

    public CreatorHomeChatEventLambda(CreatorHomeChatScreenViewModel creatorHomeChatScreenViewModel, int i) {
        this.action = i;
        this.viewModel = creatorHomeChatScreenViewModel;
    }

    @Override
    public final Object invoke() {
        // There are two branches only: action 0 passes 28, and any other value, for example 1 or
        // 5, passes 27 to the navigation lambda.
        switch (this.action) {
            case 0:
                this.viewModel.updateState(new CreatorNavigationLambda(28));
                return Unit.INSTANCE;
            default:
                this.viewModel.updateState(new CreatorNavigationLambda(27));
                return Unit.INSTANCE;
        }
    }
}
