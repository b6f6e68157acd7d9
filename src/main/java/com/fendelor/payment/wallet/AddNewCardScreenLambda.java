/*
 * Holds every argument of one ToggleSwitch call: checked state, callback, modifier, sizes, enabled
 * flag and colors. The same call can then be run again with a new Composer, and only the changed
 * mask is recomputed each time.
 */
package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable Lambda object
public final class AddNewCardScreenLambda implements Function2 {
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final float width;
    public final boolean enabled;
    public final long checkedColor;
    public final long uncheckedColor;
    public final long thumbColor;
    public final float thumbSize;
    public final int changed;

    public AddNewCardScreenLambda(boolean checked, Function1 onCheckedChange, Modifier modifier, float width, boolean enabled, long checkedColor, long uncheckedColor, long thumbColor, float thumbSize, int changed) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.width = width;
        this.enabled = enabled;
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
        this.thumbColor = thumbColor;
        this.thumbSize = thumbSize;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer. The second must be a non-null Integer, since it
        // is unboxed and its value then dropped.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The low bit is always set before updateChangedFlags, so a captured changed of 6 goes in
        // as 7.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The long color fields and float size fields are passed exactly as stored, in the order
        // ToggleSwitch takes them.
        AddNewCardScreenKt.ToggleSwitch(this.checked, this.onCheckedChange, this.modifier, this.width, this.enabled, this.checkedColor, this.uncheckedColor, this.thumbColor, this.thumbSize, composer, a);
        return Unit.INSTANCE;
    }
}
