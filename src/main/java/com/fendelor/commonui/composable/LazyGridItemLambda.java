/*
 * Replays a LazyVerticalGridComposableKt.BorderedText call from eight captured values. invoke adds
 * the Composer and a changed mask built from the constant 1 rather than from the constructor's
 * changed argument, which is not stored.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one BorderedText with its label, style, selection flag and four colors.
 */
public final class LazyGridItemLambda implements Function2 {
    public final Modifier modifier;
    public final String label;
    public final TextStyle textStyle;
    public final boolean selected;
    /**
     * The four color fields are longs passed straight through in the order selected background,
     * background, selected text, text, and that order must match the BorderedText call.
     */
    public final long selectedBackgroundColor;
    public final long backgroundColor;
    public final long selectedTextColor;
    public final long textColor;

    public LazyGridItemLambda(Modifier modifier, String label, TextStyle textStyle, boolean selected, long selectedBackgroundColor, long backgroundColor, long selectedTextColor, long textColor, int changed) {
        this.modifier = modifier;
        this.label = label;
        this.textStyle = textStyle;
        this.selected = selected;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.backgroundColor = backgroundColor;
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
    }

    /**
     * The second argument is never read, so the caller's mask has no effect on this call.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        LazyVerticalGridComposableKt.BorderedText(this.modifier, this.label, this.textStyle, this.selected, this.selectedBackgroundColor, this.backgroundColor, this.selectedTextColor, this.textColor, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
