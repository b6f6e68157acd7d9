/*
 * Re-invokes SizedSpacer with the stored size when the Compose runtime recomposes its scope.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes SizedSpacer.
public final class SpacerLambda implements Function2 {

    public final float size;
    public final int changed;

    /**
     * changed comes before size here, the reverse of the field order.
     */
    public SpacerLambda(int changed, float size) {
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets the force bit; for example, changed 0 becomes 1, so the restart always runs.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SpacerKt.SizedSpacer(size, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
