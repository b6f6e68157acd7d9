/*
 * Replays a CarouselKt.Carousel call with a captured modifier, item list, interval and item
 * content, always passing true as the third argument.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.google.common.collect.ImmutableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CarouselLambda implements Function2 {
    public final Modifier modifier;
    public final ImmutableList items;
    public final long interval;
    public final ComposableLambdaImpl itemContent;

    /**
     * The changed argument is not stored, and invoke builds its mask from a fixed constant
     * instead.
     */
    public CarouselLambda(Modifier modifier, ImmutableList items, long interval, ComposableLambdaImpl itemContent, int changed) {
        this.modifier = modifier;
        this.items = items;
        this.interval = interval;
        this.itemContent = itemContent;
    }

    /**
     * itemContent is cast to Function4 for the call, so the lambda passed in must implement that
     * interface or invoke throws ClassCastException. The final int argument is always 0.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Modifier modifier = this.modifier;
        ImmutableList items = this.items;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24583);
        CarouselKt.Carousel(modifier, items, true, this.interval, (kotlin.jvm.functions.Function4) this.itemContent, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
