/*
 * Keeps the arguments of a PullToRefreshWrapper call, including its refresh state, callback,
 * alignment and content lambda, so the Compose runtime can repeat the call when the scope
 * recomposes. invoke sends them back in the same order with the Composer it is given.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes PullToRefreshWrapper.
public final class PullToRefreshLambda implements Function2 {

    public final boolean isRefreshing;
    public final Function0 onRefresh;
    public final Modifier modifier;
    public final Alignment alignment;
    public final boolean enabled;
    /**
     * Stored as ComposableLambdaImpl and cast to Function3 only at the call. The cast works
     * because ComposableLambdaImpl implements the Kotlin function interfaces of several arities.
     */
    public final ComposableLambdaImpl content;
    public final int changed;
    public final int defaults;

    public PullToRefreshLambda(boolean isRefreshing, Function0 onRefresh, Modifier modifier, Alignment alignment, boolean enabled, ComposableLambdaImpl content, int changed, int defaults) {
        this.isRefreshing = isRefreshing;
        this.onRefresh = onRefresh;
        this.modifier = modifier;
        this.alignment = alignment;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Bit 0 is set to force the restart; for example, changed 6 becomes 7. defaults passes
        // through untouched.
        PullToRefreshWrapperKt.PullToRefreshWrapper(isRefreshing, onRefresh, modifier, alignment, enabled, (kotlin.jvm.functions.Function3) content, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
