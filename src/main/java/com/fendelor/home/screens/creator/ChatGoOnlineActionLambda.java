/*
 * Handles taps on the go-online chat screens for one view model and page source. Each branch first
 * logs the action under the stored source, then either updates the view model's state or posts a
 * side effect. The variant, fixed at construction, decides which branch runs.
 */
package com.fendelor.home.screens.creator;

import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class ChatGoOnlineActionLambda implements Function0 {
    // Selects which action this lambda performs.
    public final int variant;
    public final ChatGoOnlineBaseViewModel viewModel;
    public final String source;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            // Back from the interests screen logs an empty selection list, then updates state with
            // a navigation lambda built from 15.
            case 0:
                EmptyList emptyList = EmptyList.INSTANCE;
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel = this.viewModel;
                chatGoOnlineBaseViewModel.logInterestsScreenAction(this.source, "back", emptyList);
                chatGoOnlineBaseViewModel.updateState(new CreatorNavigationLambda(15));
                return Unit.INSTANCE;
            // Back from the intro screen does not touch state; it posts the OnBackPress side
            // effect instead.
            case 1:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel2 = this.viewModel;
                chatGoOnlineBaseViewModel2.logIntroScreenAction(this.source, "back");
                chatGoOnlineBaseViewModel2.postSideEffect2(ChatGoOnlineBaseViewModel.SideEffects.OnBackPress.INSTANCE);
                return Unit.INSTANCE;
            default:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel3 = this.viewModel;
                chatGoOnlineBaseViewModel3.logIntroScreenAction(this.source, "lets_go");
                // The lets_go tap is always logged, but state moves on only when the current
                // state's interestsList has at least one entry. With an empty list nothing else
                // happens.
                if (!((ChatGoOnlineBaseViewModel.State) chatGoOnlineBaseViewModel3.state.getValue()).interestsList.isEmpty()) {
                    chatGoOnlineBaseViewModel3.updateState(new CreatorNavigationLambda(16));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Any variant other than 0 or 1 takes the lets_go branch.
     */
    public ChatGoOnlineActionLambda(ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel, String str, int i) {
        this.variant = i;
        this.viewModel = chatGoOnlineBaseViewModel;
        this.source = str;
    }
}
