/*
 * Replays a PayByCardSection call when invoked with a Composer, using a stored icon resource id,
 * title, selected state, color and click callback, and returns Unit.
 */
package com.fendelor.commonui.composable;

import kotlin.jvm.functions.Function0;

public final class PayByCardSectionLambda implements kotlin.jvm.functions.Function2 {
    public final int $iconRes;
    public final String $title;
    public final boolean $selected;
    /**
     * A color held as a raw long and forwarded without conversion.
     */
    public final long $color;
    public final Function0 $onClick;
    public final int $changed;
    public final int $default;

    public PayByCardSectionLambda(int iconRes, java.lang.String title, boolean selected, long color, Function0 onClick, int changed, int defaultFlags) {
        this.$iconRes = iconRes;
        this.$title = title;
        this.$selected = selected;
        this.$color = color;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // $changed goes through with bit 0 set, so 0 becomes 1 and 4 becomes 5, while the $default
        // mask passes unchanged.
        PayByCardSectionKt.PayByCardSection(this.$iconRes, this.$title, this.$selected, this.$color, this.$onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
        return kotlin.Unit.INSTANCE;
    }
}
