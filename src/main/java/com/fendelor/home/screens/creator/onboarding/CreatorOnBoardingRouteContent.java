package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that runs StepActionButton again with the captured index, count and click
 * handler.
 */
public final /* synthetic */ class CreatorOnBoardingRouteContent implements Function2 {
    public final /* synthetic */ int index;
    public final /* synthetic */ int count;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ int changed;

    public /* synthetic */ CreatorOnBoardingRouteContent(int index, int count, Function0 onClick, int changed) {
        this.index = index;
        this.count = count;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Setting bit 1 on the saved flags makes the call run instead of being skipped.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CreatorOnBoardingRouteScreenKt.StepActionButton(this.index, this.count, this.onClick, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
