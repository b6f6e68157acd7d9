/*
 * Holds the arguments of one ContentChip call together with its change and default masks, so that
 * the call can be made again later. A caller builds an instance, and invoke, given a Composer,
 * passes the stored arguments back to ContentChip in its parameter order and returns Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes ContentChip with its captured arguments and masks.
 */
public final class ButtonsIconContent implements Function2 {
    public final long $background;
    public final float $cornerRadius;
    public final boolean $enabled;
    public final float $elevation;
    public final Color $contentColor;
    public final ComposableLambdaImpl $icon;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final int $shapeIndex;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Parameters come in the same order that invoke passes them to ContentChip, not in the order
     * the fields are declared. $cornerRadius and $elevation are both floats, so swapping them
     * still compiles.
     */
    public ButtonsIconContent(Modifier modifier, long background, Color contentColor, int shapeIndex, ComposableLambdaImpl icon, boolean enabled, float cornerRadius, float elevation, Function0 onClick, int changed, int changed1, int defaultFlags) {
        this.$modifier = modifier;
        this.$background = background;
        this.$contentColor = contentColor;
        this.$shapeIndex = shapeIndex;
        this.$icon = icon;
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
        // Bit 0 is set on the captured mask before updateChangedFlags sees it, so a captured mask
        // of 6 is passed on as updateChangedFlags(7).
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        ButtonsKt.ContentChip(this.$modifier, this.$background, this.$contentColor, this.$shapeIndex, (Function2) this.$icon, this.$enabled, this.$cornerRadius, this.$elevation, this.$onClick, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
