package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes Spacer with the captured size, color, paddings and masks.
 */
public final class SpacerSizedContent implements Function2 {
    public final long $color;
    public final float $endPadding;
    public final float $height;
    public final Modifier $modifier;
    public final float $startPadding;
    public final float $width;
    public final int $$changed;
    public final int $$default;

    public SpacerSizedContent(Modifier modifier, float width, float height, long color, float startPadding, float endPadding, int changed, int defaultFlags) {
        this.$modifier = modifier;
        this.$width = width;
        this.$height = height;
        this.$color = color;
        this.$startPadding = startPadding;
        this.$endPadding = endPadding;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // $width, $height, $startPadding and $endPadding are all floats, so their order must match
        // Spacer's signature exactly. Bit 0 is forced on the mask.
        SpacerKt.Spacer(this.$modifier, this.$width, this.$height, this.$color, this.$startPadding, this.$endPadding, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
