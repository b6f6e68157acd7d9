package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes Spacer with the captured size, color and modifier, without padding.
 */
public final class SpacerFixedContent implements Function2 {
    public final long $color;
    public final float $height;
    public final Modifier $modifier;
    public final float $width;

    public SpacerFixedContent(float width, float height, int changed, long color, Modifier modifier) {
        this.$modifier = modifier;
        this.$width = width;
        this.$height = height;
        this.$color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The mask is a fixed constant, not a captured one. Spacer takes the height before the width;
        // both paddings are zero, so the box is exactly the captured size.
        SpacerKt.Spacer(this.$modifier, this.$height, this.$width, this.$color, 0.0f, 0.0f, composer, RecomposeScopeImplKt.updateChangedFlags(49), 0);
        return Unit.INSTANCE;
    }
}
