/*
 * Replays one of two composables, chosen by the constructor that built the object. The first
 * constructor sets $classId to 0 and leads to ImageComposable; the second sets it to 1 and leads
 * to WithdrawMoneyScreen. The four Object fields and the two ints are shared storage whose meaning
 * depends on the branch, and each branch casts the fields back to what its constructor stored.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import com.fendelor.payout.view.WithdrawMoneyScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WithdrawMoneyLambda implements kotlin.jvm.functions.Function2 {
    public final int $classId;
    public final Object $first;
    public final Object $second;
    public final Object $third;
    public final Object $fourth;
    /**
     * $number and $flags swap roles between branches. In branch 0, $number gets bit 0 set as the
     * changed flags and $flags is passed last. In branch 1, $flags gets bit 0 set and $number is
     * WithdrawMoneyScreen's second argument.
     */
    public final int $number;
    public final int $flags;

    public WithdrawMoneyLambda(Modifier modifier, Object obj, ContentScale contentScale, ColorFilter colorFilter, int i, int i2) {
        this.$classId = 0;
        this.$first = modifier;
        // Stored as a plain Object and forwarded as ImageComposable's second argument without a
        // cast.
        this.$second = obj;
        this.$third = contentScale;
        this.$fourth = colorFilter;
        this.$number = i;
        this.$flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ImageComposableKt.ImageComposable((Modifier) this.$first, this.$second, (ContentScale) this.$third, (ColorFilter) this.$fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.$number | 1), this.$flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // A stored $flags of 0 sends updateChangedFlags(1), while $number, for example 3,
                // goes in unchanged.
                WithdrawMoneyScreenKt.WithdrawMoneyScreen((String) this.$first, this.$number, (Function0) this.$second, (Function0) this.$third, (Function0) this.$fourth, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Assigns the three Function0 values to $second, $third and $fourth in order, and the default
     * branch casts them back in the same order.
     */
    public WithdrawMoneyLambda(String str, int i, Function0 function0, Function0 function02, Function0 function03, int i2) {
        this.$classId = 1;
        this.$first = str;
        this.$number = i;
        this.$second = function0;
        this.$third = function02;
        this.$fourth = function03;
        this.$flags = i2;
    }
}
