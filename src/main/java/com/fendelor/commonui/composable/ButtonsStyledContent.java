/*
 * Captures the full argument list of one StyledButton call, including two change masks and a
 * default mask, and replays it when invoked with a Composer. invoke unpacks the Integer argument,
 * adjusts both masks and forwards the fields in StyledButton's parameter order before returning
 * Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonsStyledContent implements Function2 {
    public final long $background;
    public final float $cornerRadius;
    public final boolean $enabled;
    public final float $elevation;
    public final Color $contentColor;
    public final Function2 $icon;
    public final Function0 $onClick;
    public final long $labelColor;
    public final Modifier $modifier;
    public final int $shapeIndex;
    public final TextStyle $textStyle;
    public final Function2 $trailing;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final String $label;

    /**
     * Argument order here mirrors StyledButton's. Several slots share a type, so a swap compiles
     * without error: $background and $labelColor are longs, $icon and $trailing are Function2s,
     * and $cornerRadius and $elevation are floats.
     */
    public ButtonsStyledContent(Modifier modifier, long background, Color contentColor, int shapeIndex, Function2 icon, String label, long labelColor, Function2 trailing, TextStyle textStyle, boolean enabled, float cornerRadius, float elevation, Function0 onClick, int changed, int changed1, int defaultFlags) {
        this.$modifier = modifier;
        this.$background = background;
        this.$contentColor = contentColor;
        this.$shapeIndex = shapeIndex;
        this.$icon = icon;
        this.$label = label;
        this.$labelColor = labelColor;
        this.$trailing = trailing;
        this.$textStyle = textStyle;
        this.$enabled = enabled;
        this.$cornerRadius = cornerRadius;
        this.$elevation = elevation;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Only the first mask gets bit 0 set before updateChangedFlags. The second goes through
        // updateChangedFlags as captured, and $$default reaches StyledButton with no change.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // $label sits between $icon and $labelColor in the call, as StyledButton expects.
        ButtonsKt.StyledButton(this.$modifier, this.$background, this.$contentColor, this.$shapeIndex, this.$icon, this.$label, this.$labelColor, this.$trailing, this.$textStyle, this.$enabled, this.$cornerRadius, this.$elevation, this.$onClick, composer, changed, changed1, this.$$default);
        return Unit.INSTANCE;
    }
}
