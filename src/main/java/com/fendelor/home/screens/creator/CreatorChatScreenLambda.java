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

/**
 * Composable dispatcher over four chat screens. viewModel and argument are cast per variant at
 * invoke time, so they must match the variant chosen at construction.
 */
public final class CreatorChatScreenLambda implements Function2 {
    public final int changed;
    // Selects which composable this lambda invokes.
    public final int variant;
    public final BaseViewModel viewModel;
    public final Object argument;

    /**
     * Parameter order is view model, variant-specific argument, change flags, then variant.
     */
    public CreatorChatScreenLambda(BaseViewModel baseViewModel, Object obj, int i, int i2) {
        this.variant = i2;
        this.viewModel = baseViewModel;
        this.argument = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Expected argument per variant: 0 takes a NavHostController, 1 a String, 2 a
        // CreatorHomeBaseViewModel, and any other value a ConnectoViewModel.
        switch (this.variant) {
            case 0:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel = (ChatGoOnlineBaseViewModel) this.viewModel;
                NavHostController navHostController = (NavHostController) this.argument;
                ((Integer) obj2).intValue();
                ChatGoOnlineBaseScreenKt.HandleSideEffects(chatGoOnlineBaseViewModel, navHostController, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ChatGoOnlineBaseViewModel chatGoOnlineBaseViewModel2 = (ChatGoOnlineBaseViewModel) this.viewModel;
                String str = (String) this.argument;
                ((Integer) obj2).intValue();
                ChatGoOnlineBaseScreenKt.ChatGoOnlineBaseView(chatGoOnlineBaseViewModel2, str, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                CreatorHomeChatScreenKt.HandleCreatorHomeChatScreenSideEffects((CreatorHomeChatScreenViewModel) this.viewModel, (CreatorHomeBaseViewModel) this.argument, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                CreatorHomeChatScreenViewModel creatorHomeChatScreenViewModel = (CreatorHomeChatScreenViewModel) this.viewModel;
                ConnectoViewModel connectoViewModel = (ConnectoViewModel) this.argument;
                ((Integer) obj2).getClass();
                CreatorHomeChatScreenKt.CreatorHomeChatScreenView(creatorHomeChatScreenViewModel, connectoViewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
