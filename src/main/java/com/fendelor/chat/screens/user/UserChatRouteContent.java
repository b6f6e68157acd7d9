/*
 * Stores the route arguments for UserChatRouteScreen and re-enters it with the Composer it
 * receives. invoke uses only the Composer from its arguments; the mask is fixed at
 * updateChangedFlags(1) with defaults 0.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.ChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserChatRouteContent implements Function2 {
    public final String firstText;
    public final long id;
    public final String secondText;
    public final String thirdText;
    public final boolean flag;
    public final NavHostController navController;
    public final ChatViewModel viewModel;

    /**
     * Order matters: one String comes before id and two follow it, so mixing the Strings up still
     * compiles.
     */
    public UserChatRouteContent(String firstText, long id, String secondText, String thirdText, boolean flag, NavHostController navHostController, ChatViewModel chatViewModel, int changed) {
        this.firstText = firstText;
        this.id = id;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.flag = flag;
        this.navController = navHostController;
        this.viewModel = chatViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        // Fields are passed in constructor order, matching the screen's parameter order.
        UserChatRouteScreenKt.UserChatRouteScreen(this.firstText, this.id, this.secondText, this.thirdText, this.flag, this.navController, this.viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
