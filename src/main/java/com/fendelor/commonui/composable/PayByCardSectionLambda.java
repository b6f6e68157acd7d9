package com.fendelor.commonui.composable;

import kotlin.jvm.functions.Function0;

/**
 * Captures the PayByCardSection arguments, plus the original changed flags and default mask, so
 * the section can be composed again with the same values.
 */
public final class PayByCardSectionLambda implements kotlin.jvm.functions.Function2 {
    public final int $iconRes;
    public final String $title;
    public final boolean $selected;
    public final long $color;
    public final Function0 $onClick;
    public final int $changed;
    public final int $default;

    public PayByCardSectionLambda(int i, java.lang.String str, boolean z, long j, Function0 function0, int i2, int i3) {
        this.$iconRes = i;
        this.$title = str;
        this.$selected = z;
        this.$color = j;
        this.$onClick = function0;
        this.$changed = i2;
        this.$default = i3;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((java.lang.Number) p1).intValue();
        // Bit 0 is set on the changed flags to force the replay. The default mask is passed
        // unchanged, so arguments left at their defaults stay that way.
        PayByCardSectionKt.PayByCardSection(this.$iconRes, this.$title, this.$selected, this.$color, this.$onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
