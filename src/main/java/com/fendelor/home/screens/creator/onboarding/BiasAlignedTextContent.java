/*
 * Recompose callback that redraws AlignedLabel with the captured alignment, flag, text and three
 * colour values each time Compose invokes it with a Composer and a flags integer.
 */
package com.fendelor.home.screens.creator.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class BiasAlignedTextContent implements Function2 {
    public final /* synthetic */ BiasAlignment alignment;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ String text;
    public final /* synthetic */ long firstColor;
    public final /* synthetic */ long secondColor;
    public final /* synthetic */ long thirdColor;

    public /* synthetic */ BiasAlignedTextContent(BiasAlignment biasAlignment, boolean z, String str, long j, long j2, long j3, int i) {
        this.alignment = biasAlignment;
        this.flag = z;
        this.text = str;
        this.firstColor = j;
        this.secondColor = j2;
        this.thirdColor = j3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a constant passed through updateChangedFlags, not from the caller's
        // flags.
        int a = RecomposeScopeImplKt.updateChangedFlags(3127);
        CreatorOnBoardingRouteScreenKt.AlignedLabel(this.alignment, this.flag, this.text, this.firstColor, this.secondColor, this.thirdColor, composer, a);
        return Unit.INSTANCE;
    }
}
