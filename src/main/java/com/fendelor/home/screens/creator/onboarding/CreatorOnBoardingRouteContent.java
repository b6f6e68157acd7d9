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

    public /* synthetic */ CreatorOnBoardingRouteContent(int i, int i2, Function0 function0, int i3) {
        this.index = i;
        this.count = i2;
        this.onClick = function0;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer. A null or any other type throws before the route
        // is drawn.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 1 on the saved flags makes the call run instead of being skipped.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CreatorOnBoardingRouteScreenKt.StepActionButton(this.index, this.count, this.onClick, composer, a);
        return Unit.INSTANCE;
    }
}
