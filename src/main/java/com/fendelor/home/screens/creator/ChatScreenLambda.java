/*
 * Renders one of the two go-online chat screens: the interests screen for variant 0 and the
 * introduction screen for any other value. It passes the stored page source and view model along
 * with the Composer it is given.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatScreenLambda implements Function2 {
    /**
     * Only 0 is matched explicitly, so every other value, negative ones included, renders the
     * introduction screen.
     */
    public final int variant;
    public final String source;
    /**
     * The same instance is passed to whichever screen is rendered.
     */
    public final ChatGoOnlineBaseViewModel viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming flags are ignored. Both branches pass fixed flags built from the
        // constant 1.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ChatInterestsScreenKt.ChatInterestsScreen(this.source, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ChatIntroductionScreenKt.ChatIntroductionScreen(this.source, this.viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public ChatScreenLambda(String source, ChatGoOnlineBaseViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.source = source;
        this.viewModel = viewModel;
    }
}
