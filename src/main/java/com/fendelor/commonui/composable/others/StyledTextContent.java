/*
 * Replays a StyledTextsKt.StyledText call with the stored text, modifier, style, shadow settings,
 * gradient pairs and direction. invoke sets bit 0 of the first changed mask and runs it through
 * updateChangedFlags. The second mask is passed unchanged as the final argument.
 */
package com.fendelor.commonui.composable.others;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextContent implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Kept as a Pair and handed on whole; this class never reads its two parts, so StyledText
     * decides what they mean.
     */
    public final Pair gradientColors;
    public final Pair gradientStops;
    public final long shadowAlpha;
    public final long shadowBlur;
    public final long shadowColor;
    public final ShadowDirection shadowDirection;
    public final TextStyle style;
    public final String text;
    public final Modifier modifier;

    public StyledTextContent(String text, Modifier modifier, TextStyle style, long shadowColor, long shadowBlur, long shadowAlpha, Pair gradientColors, Pair gradientStops, ShadowDirection shadowDirection, int changedFlags, int changedFlags2) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.shadowColor = shadowColor;
        this.shadowBlur = shadowBlur;
        this.shadowAlpha = shadowAlpha;
        this.gradientColors = gradientColors;
        this.gradientStops = gradientStops;
        this.shadowDirection = shadowDirection;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on; for example, a stored mask of 4 becomes 5 before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // changedFlags2 skips updateChangedFlags and is passed as StyledText's last int.
        StyledTextsKt.StyledText(this.text, this.modifier, this.style, this.shadowColor, this.shadowBlur, this.shadowAlpha, this.gradientColors, this.gradientStops, this.shadowDirection, composer, changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
