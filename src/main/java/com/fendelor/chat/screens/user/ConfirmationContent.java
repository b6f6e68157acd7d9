/*
 * Re-enters one of two composables when called: variant 0 the chat delete confirmation and variant
 * 1 the searching screen. Fields are shared between the variants and cast per branch. Both calls
 * pass updateChangedFlags(1) and defaults 0.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.ConfirmationViewModel;
import com.fendelor.chat.viewmodel.user.RandomChatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfirmationContent implements Function2 {
    public final int variant;
    public final Object first;
    /**
     * Holds the chat id in variant 0 and the tag in variant 1; both go to the fourth parameter
     * slot.
     */
    public final String text;
    public final Object second;
    public final Object third;

    public ConfirmationContent(NavHostController navHostController, String chatId, String name, ConfirmationViewModel viewModel, int changed) {
        this.variant = 0;
        this.first = navHostController;
        this.text = chatId;
        // The name String is kept in the Object field second and cast back to String in invoke.
        this.second = name;
        this.third = viewModel;
    }

    public ConfirmationContent(RandomChatState state, Function1 onAction, Modifier modifier, String tag, int changed) {
        this.variant = 1;
        this.first = state;
        this.second = onAction;
        this.third = modifier;
        this.text = tag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                ChatDeleteConfrimationKt.ChatDeleteConfrimation((NavHostController) this.first, this.text, (String) this.second, (ConfirmationViewModel) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 renders SearchingScreen with the stored state, action
                // callback, modifier and tag.
                RandomChatScreenKt.SearchingScreen((RandomChatState) this.first, (Function1) this.second, (Modifier) this.third, this.text, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }
}
