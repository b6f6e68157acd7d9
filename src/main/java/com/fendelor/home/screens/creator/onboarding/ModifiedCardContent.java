/*
 * Recompose callback that redraws CardBackground from the captured modifier, colour, flag and
 * three size values whenever Compose invokes it with a Composer.
 */
package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ModifiedCardContent implements Function2 {
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ long color;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ float firstSize;
    public final /* synthetic */ float secondSize;
    public final /* synthetic */ float thirdSize;

    public /* synthetic */ ModifiedCardContent(Modifier modifier, long j, boolean z, float f, float f2, float f3, int i) {
        this.modifier = modifier;
        this.color = j;
        this.flag = z;
        this.firstSize = f;
        this.secondSize = f2;
        this.thirdSize = f3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are built from the constant 1 alone, so what is passed on does not depend on
        // any flags the caller held.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The Composer and flags follow the six captured values, in the order CardBackground takes
        // its arguments.
        CreatorOnBoardingRouteScreenKt.CardBackground(this.modifier, this.color, this.flag, this.firstSize, this.secondSize, this.thirdSize, composer, a);
        return Unit.INSTANCE;
    }
}
