/*
 * Restart lambda for the side-effect handlers of the offline confirmation flow. caseIndex 0, 1 and
 * 2 re-invoke the one, two and final screen handlers, and any other value re-invokes the user
 * end-call dialog handler. Each call passes the same controller and ConfirmationViewModel, plus
 * the stored changedFlags with bit 0 set, run through updateChangedFlags.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.screens.user.UserEndCallDialogRouteScreenKt;
import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmationScreenContent implements Function2 {
    public final int caseIndex;
    public final NavHostController controller;
    /**
     * Changed bits from the original call; OR-ing in 1 before each re-invocation sets the lowest
     * bit, so for example 0b100 is passed on as 0b101.
     */
    public final int changedFlags;
    public final ConfirmationViewModel viewModel;

    public ConfirmationScreenContent(NavHostController controller, ConfirmationViewModel viewModel, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = controller;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;

        // The second argument from the runtime is not used; only the captured flags are forwarded.
        switch (caseIndex) {
            case 0:
                OfflineConfirmationRouteScreenKt.HandleOfflineConfirmationOneScreenSideEffect(controller, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                OfflineConfirmationRouteScreenKt.HandleOfflineConfirmationTwoScreenSideEffect(controller, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                OfflineConfirmationRouteScreenKt.HandleOfflineConfirmationFinalScreenSideEffect(controller, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                UserEndCallDialogRouteScreenKt.UserEndCallDialogScreenSideEffect(controller, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
