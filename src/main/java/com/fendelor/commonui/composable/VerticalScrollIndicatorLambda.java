package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

/**
 * Runs drawVerticalScrollIndicator again with the list state, modifier, colors and sizes captured
 * when it was first drawn.
 */
public final class VerticalScrollIndicatorLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    public final float $indicatorWidth;
    public final float $indicatorHeight;
    public final androidx.compose.foundation.lazy.LazyListState $listState;
    public final Modifier $modifier;
    public final long $thumbColor;
    public final long $trackColor;

    /**
     * Argument order differs from field order: j is the thumb color, j2 the track color, f the
     * width, f2 the height, and i2 selects the branch.
     */
    public VerticalScrollIndicatorLambda(androidx.compose.foundation.lazy.LazyListState lazyListState, Modifier modifier, long j, long j2, float f, float f2, int i, int i2) {
        this.$classId = i2;
        this.$listState = lazyListState;
        this.$modifier = modifier;
        this.$thumbColor = j;
        this.$trackColor = j2;
        this.$indicatorWidth = f;
        this.$indicatorHeight = f2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        switch (this.$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                ((java.lang.Number) p1).intValue();
                // Flags are fixed at 1 instead of being built from the original call's flags.
                // Every replay is therefore forced, whatever the first call passed.
                VerticalScrollIndicatorKt.drawVerticalScrollIndicator(this.$listState, this.$modifier, this.$thumbColor, this.$trackColor, this.$indicatorWidth, this.$indicatorHeight, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return kotlin.Unit.INSTANCE;
            // This branch makes the identical call, so any $classId value draws the same
            // indicator.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) p0;
                ((java.lang.Number) p1).intValue();
                VerticalScrollIndicatorKt.drawVerticalScrollIndicator(this.$listState, this.$modifier, this.$thumbColor, this.$trackColor, this.$indicatorWidth, this.$indicatorHeight, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
