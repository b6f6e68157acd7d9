/*
 * Replays LazyVerticalGridComposableKt.SelectableGrid. The constructor captures the item list,
 * four colors, a text style and three item functions, and invoke passes them back with the
 * Composer, a mask from a fixed constant and the stored defaults.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes SelectableGrid with the captured items, colors and callbacks.
 */
public final class LazyGridLambda implements Function2 {
    public final Modifier modifier;
    public final List items;
    public final long selectedBackgroundColor;
    public final long backgroundColor;
    public final long selectedTextColor;
    public final long textColor;
    public final TextStyle textStyle;
    /**
     * The three Function1 fields are forwarded without being called here, and this class places no
     * rule on them.
     */
    public final Function1 onItemSelected;
    public final Function1 isItemSelected;
    public final Function1 itemLabel;
    public final int defaults;

    /**
     * changed is accepted but not kept. defaults is stored and reaches SelectableGrid as the last
     * argument.
     */
    public LazyGridLambda(Modifier modifier, List items, long selectedBackgroundColor, long backgroundColor, long selectedTextColor, long textColor, TextStyle textStyle, Function1 onItemSelected, Function1 isItemSelected, Function1 itemLabel, int changed, int defaults) {
        this.modifier = modifier;
        this.items = items;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.backgroundColor = backgroundColor;
        this.selectedTextColor = selectedTextColor;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.onItemSelected = onItemSelected;
        this.isItemSelected = isItemSelected;
        this.itemLabel = itemLabel;
        this.defaults = defaults;
    }

    /**
     * The changed mask comes from a constant, not from the constructor argument or the second
     * invoke argument, so every replay passes the same mask however the lambda was created.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(113246209);
        LazyVerticalGridComposableKt.SelectableGrid(this.modifier, this.items, this.selectedBackgroundColor, this.backgroundColor, this.selectedTextColor, this.textColor, this.textStyle, this.onItemSelected, this.isItemSelected, this.itemLabel, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
