/*
 * Restart lambda for the three offline confirmation route screens. caseIndex 0 re-runs
 * OfflineContinueRouteScreen, 1 re-runs OfflineConfirmationScreen, and any other value re-runs
 * OfflineGoOfflineRouteScreen. Every branch forwards the same two item lists, NavHostController
 * and ConfirmationViewModel, with changed flags of 1 and a trailing argument of 0.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.viewmodel.creator.ConfirmationViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OfflineConfirmationContent implements Function2 {
    public final int caseIndex;
    public final NavHostController controller;
    /**
     * Second list passed alongside items to whichever screen is chosen; both lists are held by
     * reference as given.
     */
    public final ArrayList extraItems;
    public final ArrayList items;
    public final ConfirmationViewModel viewModel;

    /**
     * changed is accepted but not stored, so restarts do not reuse the caller's flags.
     */
    public OfflineConfirmationContent(ArrayList items, ArrayList extraItems, NavHostController controller, ConfirmationViewModel viewModel, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.extraItems = extraItems;
        this.controller = controller;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts the first argument to Composer itself before calling its screen.
        switch (caseIndex) {
            case 0: {
                // The second argument is ignored; flags are fixed at 1, so each screen is forced
                // to run.
                Composer composer = (Composer) composerArg;

                OfflineConfirmationRouteScreenKt.OfflineContinueRouteScreen(items, extraItems, controller, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composerArg;

                OfflineConfirmationRouteScreenKt.OfflineConfirmationScreen(items, extraItems, controller, viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) composerArg;

                OfflineConfirmationRouteScreenKt.OfflineGoOfflineRouteScreen(items, extraItems, controller, viewModel, composer3, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            }
        }
    }
}
