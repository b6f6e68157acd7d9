/*
 * Adapts the profile call-history route screen to a two-argument Compose function. It holds a
 * navigation controller and a call-history view model, and when invoked with a Composer it renders
 * ProfileUserCallHistoryRouteScreen with them.
 */
package com.fendelor.home.composable.profile.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileUserCallHistoryLambda implements Function2 {
    public final NavHostController navController;
    public final UserCallHistoryViewModel viewModel;

    public ProfileUserCallHistoryLambda(NavHostController navController,
                                        UserCallHistoryViewModel viewModel, int changed) {
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed argument is never read. The screen always receives flags derived from the
        // constant 1, plus a trailing 0.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ProfileUserCallHistoryScreenKt.ProfileUserCallHistoryRouteScreen(this.navController, this.viewModel,
                composer, flags, 0);
        return Unit.INSTANCE;
    }
}
