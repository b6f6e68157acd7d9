/*
 * Keeps the target Rect, color, corner radius and two callbacks of a
 * FullscreenOverlayWithTransparentRect call so the Compose runtime can repeat it when the scope
 * recomposes. invoke hands them back in the same order with the Composer it receives.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.geometry.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes FullscreenOverlayWithTransparentRect.
public final class CoachMarkRectLambda implements Function2 {

    public final Rect targetRect;
    public final long color;
    public final float cornerRadius;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int changed;

    public CoachMarkRectLambda(Rect targetRect, long color, float cornerRadius, Function0 onClick, Function0 onDismiss, int changed) {
        this.targetRect = targetRect;
        this.color = color;
        this.cornerRadius = cornerRadius;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // The lowest bit forces the overlay to run again instead of skipping; for example, changed
        // 2 becomes 3. There is no defaults mask for this call.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CoachMarkKt.FullscreenOverlayWithTransparentRect(targetRect, color, cornerRadius, onClick, onDismiss, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
