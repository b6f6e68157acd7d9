/*
 * Defers rendering of one of two creator chat screens until Compose calls it with a Composer. A
 * constructor captures an id, two texts, a navigation controller, a view model and one extra
 * argument, and fixes the variant. invoke then casts the stored argument and view model back to
 * the types that variant's screen takes. The argument field holds a String for the confirmation
 * screen and a FirstTimeMessage for the route screen, so the constructor chosen decides which
 * casts hold.
 */
package com.fendelor.chat.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.chat.screens.creator.CreatorChatRouteScreenKt;
import com.fendelor.chat.viewmodel.ChatViewModel;
import com.fendelor.chat.viewmodel.ConfirmationViewModel;
import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.data.local.chat.FirstTimeMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatScreenLambda implements Function2 {
    // 0: end confirmation screen, otherwise: chat route screen
    public final int variant;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each constructor stores a view model and an argument of the types its own branch casts
        // to, so the casts below hold only while variant is set solely by these constructors.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Changed flags are derived from the constant 1 rather than from changedArg, and 0
                // is passed as the defaults mask; neither branch reads changedArg.
                CreatorChatEndConfirmationScreenKt.CreatorChatEndConfirmationScreen(this.primaryText, this.secondaryText, this.id, (String) this.argument, this.navController, (ConfirmationViewModel) this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                // Argument order differs from the branch above: the id comes first here, then the
                // two texts.
                CreatorChatRouteScreenKt.CreatorChatRouteScreen(this.id, this.primaryText, this.secondaryText, (FirstTimeMessage) this.argument, this.navController, (ChatViewModel) this.viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }

    // The int parameter is ignored; this constructor always builds variant 0.
    public ChatScreenLambda(int i, long id, NavHostController navController, ConfirmationViewModel viewModel, String primaryText, String secondaryText, String argument) {
        this.variant = 0;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.id = id;
        this.argument = argument;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    /**
     * Builds variant 1 for the chat route screen; the trailing int is not stored.
     */
    public ChatScreenLambda(long id, String primaryText, String secondaryText, FirstTimeMessage firstTimeMessage, NavHostController navController, ChatViewModel chatViewModel, int i) {
        this.variant = 1;
        this.id = id;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.argument = firstTimeMessage;
        this.navController = navController;
        this.viewModel = chatViewModel;
    }

    /**
     * Shared by both variants. viewModel and argument have loose declared types so that one class
     * can carry either screen's inputs.
     */
    public final long id;

    public final NavHostController navController;
    public final BaseViewModel viewModel;
    public final String primaryText;
    public final String secondaryText;
    public final Object argument;
}
