/*
 * Forwards one chat onboarding step to a composable. Variant 0 goes to
 * ChatInterestsScreenKt.ChatInterestsContent and any other value to
 * ChatIntroductionScreenKt.ChatIntroductionContent, with the same view model, state and title.
 * Unlike the list wrappers, the variant is a constructor argument. The stored updateFlags replace
 * the changedArg given to invoke, which is never read.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatStepContent implements Function2 {
    // 0 renders the interests step, any other value the introduction step
    public final int variant;
    /**
     * Flags captured when the instance is built. invoke sets their lowest bit before passing them
     * through RecomposeScopeImplKt.updateChangedFlags.
     */
    public final int updateFlags;
    public final ChatGoOnlineBaseViewModel viewModel;
    public final ChatGoOnlineBaseViewModel.State viewState;
    public final String screenTitle;

    public ChatStepContent(ChatGoOnlineBaseViewModel viewModel, ChatGoOnlineBaseViewModel.State state, String screenTitle, int updateFlags, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.viewState = state;
        this.screenTitle = screenTitle;
        this.updateFlags = updateFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ChatGoOnlineBaseViewModel interestsViewModel = this.viewModel;
                ChatGoOnlineBaseViewModel.State interestsState = this.viewState;
                String interestsTitle = this.screenTitle;
                // ORing with 1 sets only bit 0: stored flags 6 become 7, and 7 stays 7.
                int interestsFlags = this.updateFlags | 1;
                ChatInterestsScreenKt.ChatInterestsContent(interestsViewModel, interestsState, interestsTitle, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(interestsFlags));
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, negative values included.
            default:
                ChatGoOnlineBaseViewModel introViewModel = this.viewModel;
                ChatGoOnlineBaseViewModel.State introState = this.viewState;
                String introTitle = this.screenTitle;
                int introFlags = this.updateFlags | 1;
                ChatIntroductionScreenKt.ChatIntroductionContent(introViewModel, introState, introTitle, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(introFlags));
                return Unit.INSTANCE;
        }
    }
}
