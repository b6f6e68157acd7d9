/*
 * Captures the arguments of one CurrencyOptionsRow call in final fields. invoke forwards them in
 * constructor order, together with the Composer passed in and a changed mask derived from the
 * stored one.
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
 * Recomposes CurrencyOptionsRow with the captured selection, list, style and sizing.
 */
public final class CurrencySwitchLambda implements Function2 {
    public final Modifier modifier;
    public final String selectedCurrency;
    public final List currencies;
    public final TextStyle textStyle;
    public final float itemWidth;
    public final float itemHeight;
    /**
     * Only forwarded; this class never calls it itself.
     */
    public final Function1 onCurrencySelected;
    public final int changed;

    public CurrencySwitchLambda(Modifier modifier, String selectedCurrency, List currencies, TextStyle textStyle, float itemWidth, float itemHeight, Function1 onCurrencySelected, int changed) {
        this.modifier = modifier;
        this.selectedCurrency = selectedCurrency;
        this.currencies = currencies;
        this.textStyle = textStyle;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.onCurrencySelected = onCurrencySelected;
        this.changed = changed;
    }

    /**
     * Only the first argument is read, cast to Composer. The stored changed has bit 0 set before
     * updateChangedFlags, and the second argument plays no part.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CustomCurrencySwitchKt.CurrencyOptionsRow(this.modifier, this.selectedCurrency, this.currencies, this.textStyle, this.itemWidth, this.itemHeight, this.onCurrencySelected, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
