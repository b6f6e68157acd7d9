/*
 * Restart lambda that re-runs the CreatorGoOnlineSteps composable for the captured view model,
 * with changed flags of 1 and a trailing argument of 0.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.audiocall.viewmodel.creator.CreatorGoOnlineStepsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorGoOnlineContent implements Function2 {
    public final CreatorGoOnlineStepsViewModel viewModel;

    /**
     * The changed value is not stored; invoke always uses fixed flags instead.
     */
    public CreatorGoOnlineContent(CreatorGoOnlineStepsViewModel viewModel, int changed) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;

        CreatorGoOnlineKt.CreatorGoOnlineSteps(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
