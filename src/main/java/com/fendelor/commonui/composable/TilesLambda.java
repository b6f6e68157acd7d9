/*
 * Stores the arguments of one TilesKt.PaddedContentRow call and replays them. invoke casts the
 * captured ComposableLambdaImpl to Function2 as the row's content and appends the Composer, a
 * changed mask and the stored defaults.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes PaddedContentRow with the arguments captured at construction.
 */
public final class TilesLambda implements Function2 {
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final ComposableLambdaImpl content;
    /**
     * Kept so each replay passes the caller's mask instead of a constant.
     */
    public final int changed;
    public final int defaults;

    public TilesLambda(Modifier modifier, float width, float height, ComposableLambdaImpl content, int changed, int defaults) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second argument is never read. changed gets bit 0 set before updateChangedFlags, and
     * defaults reaches PaddedContentRow unchanged as the last argument.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Modifier modifier = this.modifier;
        float width = this.width;
        float height = this.height;
        ComposableLambdaImpl content = this.content;
        int changed = this.changed;
        TilesKt.PaddedContentRow(modifier, width, height, (Function2) content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
