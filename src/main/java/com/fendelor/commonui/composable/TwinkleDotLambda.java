/*
 * Replays TwinkleDotKt.TwinkleDot with a captured color, glow color, dot size and glow radius.
 * invoke adds the Composer, a mask built from the constant 1 and a final 0.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TwinkleDotLambda implements Function2 {
    public final long color;
    public final long glowColor;
    public final float dotSize;
    public final float glowRadius;

    /**
     * changed is accepted but not stored, so the caller's mask never reaches TwinkleDot.
     */
    public TwinkleDotLambda(long color, long glowColor, float dotSize, float glowRadius, int changed) {
        this.color = color;
        this.glowColor = glowColor;
        this.dotSize = dotSize;
        this.glowRadius = glowRadius;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        TwinkleDotKt.TwinkleDot(this.color, this.glowColor, this.dotSize, this.glowRadius, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
