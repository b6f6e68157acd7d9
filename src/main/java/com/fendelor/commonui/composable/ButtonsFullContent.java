package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes PillButton with the captured arguments, two changed masks and a default mask.
 */
public final class ButtonsFullContent implements Function2 {
    public final long $background;
    public final float $end;
    public final ComposableLambdaImpl $icon;
    public final Function2 $leading;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final float $spacing;
    public final float $start;
    public final Modifier $modifier;
    public final int $shapeIndex;
    public final int $heightDp;
    public final Function2 $trailing;
    public final int $widthDp;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    public ButtonsFullContent(Modifier modifier, long background, int widthDp, int shapeIndex, int heightDp, float start, float end, ComposableLambdaImpl icon, float spacing, Function2 leading, Function2 trailing, Function0 onClick, Function0 onLongClick, int changed, int changed1, int defaultFlags) {
        this.$modifier = modifier;
        this.$background = background;
        this.$widthDp = widthDp;
        this.$shapeIndex = shapeIndex;
        this.$heightDp = heightDp;
        this.$start = start;
        this.$end = end;
        this.$icon = icon;
        this.$spacing = spacing;
        this.$leading = leading;
        this.$trailing = trailing;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Bit 0 is forced only in the first mask. The second is normalised as stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Several arguments share a type: the ints $widthDp, $shapeIndex and $heightDp, the floats
        // $start, $end and $spacing, and the Function2s $leading and $trailing. The order must
        // match PillButton's signature, because a swap still compiles and misplaces the value.
        ButtonsKt.PillButton(this.$modifier, this.$background, this.$widthDp, this.$shapeIndex, this.$heightDp, this.$start, this.$end, (Function2) this.$icon, this.$spacing, this.$leading, this.$trailing, this.$onClick, this.$onLongClick, composer, changed, changed1, this.$$default);
        return Unit.INSTANCE;
    }
}
