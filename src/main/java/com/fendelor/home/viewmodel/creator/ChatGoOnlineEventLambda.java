/*
 * Wraps a ChatGoOnlineBaseViewModel and an action code into a no-argument Kotlin function. Each
 * invoke() passes a new CreatorNavigationLambda, built from a constant picked by the action, to
 * the view model's updateState and returns Unit.
 */
package com.fendelor.home.viewmodel.creator;

import com.fendelor.home.screens.creator.CreatorNavigationLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Applies the state update selected by action.
public final class ChatGoOnlineEventLambda implements Function0 {
    public final int action;
    public final ChatGoOnlineBaseViewModel viewModel;

    public ChatGoOnlineEventLambda(ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel, int i) {
        this.action = i;
        this.viewModel = chatGoOnlineBaseViewModel;
    }

    @Override
    public final Object invoke() {
        // Action 0 sends 19, 1 sends 18 and 2 sends 20; any other value, such as 3 or -1, falls to
        // default and sends 21.
        switch (this.action) {
            case 0:
                this.viewModel.updateState(new CreatorNavigationLambda(19));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.updateState(new CreatorNavigationLambda(18));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.updateState(new CreatorNavigationLambda(20));
                return Unit.INSTANCE;
            default:
                this.viewModel.updateState(new CreatorNavigationLambda(21));
                return Unit.INSTANCE;
        }
    }
}
