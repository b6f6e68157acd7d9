/*
 * Replays one CustomCurrencySwitchKt.CurrencyOption call. The constructor stores currency,
 * selection state, click callback, style, sizes and modifier, and invoke hands them back in that
 * same order.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a single CurrencyOption. Here modifier comes after the sizes rather than first,
 * as in most calls in this package.
 */
public final class CurrencySwitchTextLambda implements Function2 {
    public final String currency;
    public final boolean selected;
    public final Function0 onClick;
    public final TextStyle textStyle;
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameter order matches the CurrencyOption call, so any reordering here must be mirrored in
     * invoke.
     */
    public CurrencySwitchTextLambda(String currency, boolean selected, Function0 onClick, TextStyle textStyle, float width, float height, Modifier modifier, int changed) {
        this.currency = currency;
        this.selected = selected;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The stored changed gets bit 0 set before updateChangedFlags. The final argument is always 0,
     * and the second invoke argument is not read.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CustomCurrencySwitchKt.CurrencyOption(this.currency, this.selected, this.onClick, this.textStyle, this.width, this.height, this.modifier, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
