/*
 * Composable content lambda that redraws the logout or the delete confirmation route, with the
 * source, navigation controller and view model captured at construction. The Composer is the only
 * invoke argument used. The changed value forwarded is always updateChangedFlags(1), followed by
 * 0.
 */
package com.fendelor.home.composable.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.LogoutOrDeleteConfirmationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LogoutDeleteConfirmationContent implements Function2 {
    /**
     * 0 selects the logout screen. Any other value, including negative ones, selects the delete
     * screen.
     */
    public final int variant;
    public final String source;
    public final NavHostController navController;
    public final LogoutOrDeleteConfirmationViewModel viewModel;

    public LogoutDeleteConfirmationContent(String source, NavHostController navController, LogoutOrDeleteConfirmationViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.source = source;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The same view model instance is handed to either screen, so both screens read and post
        // through one LogoutOrDeleteConfirmationViewModel.
        switch (this.variant) {
            case 0:
                LogoutDeleteConfirmationRouteScreenKt.LogoutConfirmationRouteScreen(this.source, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                LogoutDeleteConfirmationRouteScreenKt.DeleteConfirmationRouteScreen(this.source, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }
}
