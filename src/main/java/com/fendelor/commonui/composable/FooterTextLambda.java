/*
 * Replays one of two composables with the same four stored values: a modifier and three strings.
 * Which one runs depends on the constructor used, because each constructor fixes $classId. The
 * constructor taking the modifier first gives 0 and calls FooterText, and the one taking it last
 * gives 1 and calls DiscountBadge. Both branches cast the Composer, read the Number argument and
 * return Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.ui.Modifier;

import com.fendelor.payment.abandoned.AbandonedPackScreenKt;

public final class FooterTextLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed by the constructor: 0 selects FooterText and 1 takes the DiscountBadge branch.
     */
    public final int $classId;
    public final Modifier $modifier;
    public final String $text;
    public final String $title;
    public final String $subtitle;

    public FooterTextLambda(Modifier modifier, String text, String title, String subtitle, int changed) {
        this.$classId = 0;
        this.$modifier = modifier;
        this.$text = text;
        this.$title = title;
        this.$subtitle = subtitle;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        switch (this.$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // The flags are always 1.
                com.fendelor.commonui.composable.FooterTextKt.FooterText(this.$modifier, this.$text, this.$title, this.$subtitle, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // This branch passes a fixed flag value through updateChangedFlags and no trailing
                // int argument, unlike the FooterText call.
                AbandonedPackScreenKt.DiscountBadge(this.$modifier, this.$text, this.$title, this.$subtitle, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(25009));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Takes the same values as the first constructor but with the modifier last; mixing up the two
     * argument orders changes which composable renders.
     */
    public FooterTextLambda(String text, String title, String subtitle, Modifier modifier, int changed) {
        this.$classId = 1;
        this.$text = text;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$modifier = modifier;
    }
}
