/*
 * Replays a DynamicStatusBarColor call for one stored onDarkBg value when invoked with a Composer,
 * and returns Unit.
 */
package com.fendelor.commonui.composable;

public final class DynamicStatusBarColorLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $onDarkBg;

    public DynamicStatusBarColorLambda(boolean onDarkBg, int changed) {
        this.$onDarkBg = onDarkBg;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The flag value is the constant 1 through updateChangedFlags, so instances differ only in
        // $onDarkBg.
        DynamicStatucBarColorKt.DynamicStatusBarColor(this.$onDarkBg, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
