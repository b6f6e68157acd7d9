/*
 * Replays CommonComposablesKt.TitleWithSubtitle with a captured modifier, title and subtitle. The
 * caller picks variant through the constructor, but both switch branches make the same call with
 * the same mask, so variant does not change what is drawn.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommonComposablesLambda implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final int changed;

    /**
     * Here variant comes from the caller, and any value other than 0 takes the default branch.
     */
    public CommonComposablesLambda(Modifier modifier, String title, String subtitle, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.changed = changed;
    }

    /**
     * The second argument is unboxed and discarded, so it must be a non-null Integer or the call
     * throws before anything is composed.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Modifier modifier = this.modifier;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CommonComposablesKt.TitleWithSubtitle(modifier, this.title, this.subtitle, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int otherChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CommonComposablesKt.TitleWithSubtitle(modifier, this.title, this.subtitle, composer, otherChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
