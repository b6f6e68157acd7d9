/*
 * Stores the arguments of ComicDialogWithArrowKt.ComicDialogWithArrow, including a
 * ComposableLambdaImpl for the inner content. It replays them on invoke with the Composer taken
 * from the first argument.
 */
package com.fendelor.commonui.composable.dialogs;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComicDialogWithArrowContent implements Function2 {
    public final float arrowSize;
    public final long backgroundColor;
    public final float borderWidth;
    public final float cornerRadius;
    /**
     * Stored as given and cast only at call time, so it must be usable as a Function2 or invoke
     * throws ClassCastException.
     */
    public final ComposableLambdaImpl content;
    public final float shadowRadius;
    public final PaddingValues padding;
    public final Modifier modifier;

    /**
     * flags is not kept; invoke passes a fixed constant through updateChangedFlags instead, so the
     * mask never depends on the caller's value.
     */
    public ComicDialogWithArrowContent(float cornerRadius, float arrowSize, long backgroundColor, PaddingValues padding, Modifier modifier, float borderWidth, float shadowRadius, ComposableLambdaImpl content, int flags) {
        this.cornerRadius = cornerRadius;
        this.arrowSize = arrowSize;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.modifier = modifier;
        this.borderWidth = borderWidth;
        this.shadowRadius = shadowRadius;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = RecomposeScopeImplKt.updateChangedFlags(12582913);
        // content goes in as a Function2 through a cast, and a trailing 0 is supplied as the last
        // int argument on every call.
        ComicDialogWithArrowKt.ComicDialogWithArrow(this.cornerRadius, this.arrowSize, this.backgroundColor, this.padding, this.modifier, this.borderWidth, this.shadowRadius, (kotlin.jvm.functions.Function2) this.content, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
