/*
 * Renders one of four creator chat composables, pairing a stored view model with a second argument
 * whose type depends on the variant. Variants 0 and 1 treat the view model as
 * ChatGoOnlineBaseViewModel and the argument as a NavHostController or a page-source String.
 * Variants 2 and 3 treat it as CreatorHomeChatScreenViewModel, paired with a
 * CreatorHomeBaseViewModel or a ConnectoViewModel. The casts happen inside invoke, so a mismatched
 * pair fails with ClassCastException only when the lambda runs.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.viewmodel.creator.ChatGoOnlineBaseViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorChatScreenLambda implements Function2 {
    /**
     * Flags from the creating composition. Invoke ORs in 1 before passing them on, so a stored 6
     * becomes 7.
     */
    public final int changed;
    // Selects which composable this lambda invokes.
    public final int variant;
    public final BaseViewModel viewModel;
    /**
     * Typed as Object because its real type differs per variant.
     */
    public final Object argument;

    public CreatorChatScreenLambda(BaseViewModel viewModel, Object argument, int changed, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Every value above 2 falls to the default branch and renders CreatorHomeChatScreenView.
        switch (this.variant) {
            case 0:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel = (ChatGoOnlineBaseViewModel) this.viewModel;
                NavHostController navHostController = (NavHostController) this.argument;
                // The incoming changedArg is ignored; only the stored flags are forwarded.
                ChatGoOnlineBaseScreenKt.HandleSideEffects(chatGoOnlineBaseViewModel, navHostController, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel2 = (ChatGoOnlineBaseViewModel) this.viewModel;
                String pageSource = (String) this.argument;
                ChatGoOnlineBaseScreenKt.ChatGoOnlineBaseView(chatGoOnlineBaseViewModel2, pageSource, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                CreatorHomeChatScreenKt.HandleCreatorHomeChatScreenSideEffects((CreatorHomeChatScreenViewModel) this.viewModel, (CreatorHomeBaseViewModel) this.argument, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                CreatorHomeChatScreenViewModel creatorHomeChatScreenViewModel = (CreatorHomeChatScreenViewModel) this.viewModel;
                ConnectoViewModel connectoViewModel = (ConnectoViewModel) this.argument;
                CreatorHomeChatScreenKt.CreatorHomeChatScreenView(creatorHomeChatScreenViewModel, connectoViewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
