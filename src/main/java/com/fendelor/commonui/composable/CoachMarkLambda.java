/*
 * Stores the arguments of one CoachMarkContent call so the Compose runtime can repeat it on
 * recomposition. It keeps three texts with their actions, a changed word and a defaults mask.
 * invoke switches on mode, but both branches make the same CoachMarkContent call with the same
 * fields, so mode does not change what is drawn.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes CoachMarkContent; both modes do the same call.
public final class CoachMarkLambda implements Function2 {

    public final int mode;
    public final String firstText;
    public final String secondText;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final String thirdText;
    public final Function0 thirdAction;
    public final int changed;
    public final int defaults;

    /**
     * mode is the last constructor parameter but is stored first, so callers must pass it after
     * defaults.
     */
    public CoachMarkLambda(String firstText, String secondText, Function0 firstAction, Function0 secondAction, String thirdText, Function0 thirdAction, int changed, int defaults, int mode) {
        this.mode = mode;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdText = thirdText;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both cases below are identical. mode only selects which copy of the call runs.
        switch (this.mode) {
            case 0:
                // The second argument is the Int the runtime passes on restart; it is ignored. Only
                // the stored flag word matters.
                Composer composer = (Composer) composerArg;
                // The lowest bit forces the restart. defaults goes through untouched.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CoachMarkKt.CoachMarkContent(firstText, secondText, firstAction, secondAction, thirdText, thirdAction, composer, updatedChanged, defaults);
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 lands here and repeats the call made in case 0.
                Composer composer2 = (Composer) composerArg;
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                CoachMarkKt.CoachMarkContent(firstText, secondText, firstAction, secondAction, thirdText, thirdAction, composer2, updatedChanged2, defaults);
                return Unit.INSTANCE;
        }
    }
}
