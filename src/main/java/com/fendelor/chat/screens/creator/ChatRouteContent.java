/*
 * Replays the side-effect handler for a chat route. Variant 0 calls HandleCreatorChatSideEffect,
 * and any other value calls HandleUserChatSideEffect. Both get the same nav controller and view
 * model. The Composer comes from the first invoke argument, and the second is not read.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.chat.screens.user.UserChatRouteScreenKt;
import com.fendelor.chat.viewmodel.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatRouteContent implements Function2 {
    public final int variant;
    public final NavHostController navController;
    public final ChatViewModel viewModel;
    /**
     * These changed bits are ORed with 1 and passed through updateChangedFlags on both paths.
     */
    public final int flags;

    public ChatRouteContent(NavHostController navController, ChatViewModel viewModel, int flags, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0:
                CreatorChatRouteScreenKt.HandleCreatorChatSideEffect(this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Every variant other than 0 lands here, so only 0 selects the creator handler.
            default:
                UserChatRouteScreenKt.HandleUserChatSideEffect(this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
