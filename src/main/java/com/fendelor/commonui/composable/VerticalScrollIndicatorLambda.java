/*
 * Replays drawVerticalScrollIndicator when invoked with a Composer, using a stored list state,
 * modifier, thumb and track colors, and indicator width and height. Both switch branches make the
 * identical call, so $classId does not alter what is drawn.
 */
package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

public final class VerticalScrollIndicatorLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    /**
     * Width and height are floats forwarded as stored; no bounds are checked here.
     */
    public final float $indicatorWidth;
    public final float $indicatorHeight;
    public final androidx.compose.foundation.lazy.LazyListState $listState;
    public final Modifier $modifier;
    /**
     * Thumb and track colors are raw longs passed on without conversion.
     */
    public final long $thumbColor;
    public final long $trackColor;

    /**
     * Argument order differs from field order. The last argument, classId, selects the branch.
     */
    public VerticalScrollIndicatorLambda(androidx.compose.foundation.lazy.LazyListState lazyListState, Modifier modifier, long thumbColor, long trackColor, float indicatorWidth, float indicatorHeight, int changed, int classId) {
        this.$classId = classId;
        this.$listState = lazyListState;
        this.$modifier = modifier;
        this.$thumbColor = thumbColor;
        this.$trackColor = trackColor;
        this.$indicatorWidth = indicatorWidth;
        this.$indicatorHeight = indicatorHeight;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        switch (this.$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // The flags are the constant 1 through updateChangedFlags, and the last argument
                // is 0.
                VerticalScrollIndicatorKt.drawVerticalScrollIndicator(this.$listState, this.$modifier, this.$thumbColor, this.$trackColor, this.$indicatorWidth, this.$indicatorHeight, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return kotlin.Unit.INSTANCE;
            // Reached for any $classId other than 0, with the same arguments as case 0.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                VerticalScrollIndicatorKt.drawVerticalScrollIndicator(this.$listState, this.$modifier, this.$thumbColor, this.$trackColor, this.$indicatorWidth, this.$indicatorHeight, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
