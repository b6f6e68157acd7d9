/*
 * Replays either SomethingWentWrongState or NoInternetState with the same stored arguments: a
 * modifier, a retry callback, a border width and four colors packed as longs. $classId comes from
 * the constructor's last argument and picks the composable: 0 runs SomethingWentWrongState, and
 * any other value runs NoInternetState. Both branches return Unit.
 */
package com.fendelor.commonui.composable;

public final class NoInternetStateLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    public final androidx.compose.ui.Modifier $modifier;
    public final kotlin.jvm.functions.Function0 $onRetry;
    public final float $borderWidth;
    /**
     * Colors are held as raw long values and passed on without conversion.
     */
    public final long $backgroundColor;
    public final long $contentColor;
    public final long $borderColor;
    public final long $buttonBackgroundColor;
    public final int $changed;
    public final int $default;

    /**
     * Arguments map in order onto the fields: i is the changed flags, i2 the default mask and i3
     * the branch selector.
     */
    public NoInternetStateLambda(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 function0, float f, long j, long j2, long j3, long j4, int i, int i2, int i3) {
        this.$classId = i3;
        this.$modifier = modifier;
        this.$onRetry = function0;
        this.$borderWidth = f;
        this.$backgroundColor = j;
        this.$contentColor = j2;
        this.$borderColor = j3;
        this.$buttonBackgroundColor = j4;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        switch (this.$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                ((java.lang.Number) p1).intValue();
                // Only $changed gets bit 0 set; $default is forwarded unchanged. For example,
                // $changed 4 and $default 2 give updateChangedFlags(5) and 2.
                NoInternetStateKt.SomethingWentWrongState(this.$modifier, this.$onRetry, this.$borderWidth, this.$backgroundColor, this.$contentColor, this.$borderColor, this.$buttonBackgroundColor, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
                return kotlin.Unit.INSTANCE;
            // Every $classId other than 0 lands here, not only 1.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) p0;
                ((java.lang.Number) p1).intValue();
                NoInternetStateKt.NoInternetState(this.$modifier, this.$onRetry, this.$borderWidth, this.$backgroundColor, this.$contentColor, this.$borderColor, this.$buttonBackgroundColor, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
                return kotlin.Unit.INSTANCE;
        }
    }
}
