package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that runs OnboardingProgress again with the captured current and total
 * values.
 */
public final /* synthetic */ class CreatorOnboardingContent implements Function2 {
    public final /* synthetic */ int current;
    public final /* synthetic */ int total;
    public final /* synthetic */ int changed;

    public /* synthetic */ CreatorOnboardingContent(int i, int i2, int i3) {
        this.current = i;
        this.total = i2;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The caller's flags are kept with bit 1 added. The composer precedes the flags in
        // OnboardingProgress's arguments.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CreatorOnBoardingRouteScreenKt.OnboardingProgress(this.current, this.total, composer, a);
        return Unit.INSTANCE;
    }
}
