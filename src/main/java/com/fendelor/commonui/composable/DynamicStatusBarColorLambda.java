package com.fendelor.commonui.composable;

/**
 * Runs DynamicStatusBarColor again with the captured onDarkBg value. The changed flags are always
 * the constant 1, and the int constructor argument is not kept.
 */
public final class DynamicStatusBarColorLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $onDarkBg;

    public DynamicStatusBarColorLambda(boolean z, int i) {
        this.$onDarkBg = z;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((java.lang.Number) obj2).intValue();
        DynamicStatucBarColorKt.DynamicStatusBarColor(this.$onDarkBg, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
