package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes FixedSpacer with the captured size, color and modifier.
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
        // The mask is a fixed constant, not a captured one. The composer goes before the modifier,
        // matching FixedSpacer's parameter order.
        SpacerKt.FixedSpacer(this.$width, this.$height, RecomposeScopeImplKt.updateChangedFlags(49), this.$color, composer, this.$modifier);
        return Unit.INSTANCE;
    }
}
