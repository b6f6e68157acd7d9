/*
 * Holds every argument of one WithdrawMoneyScreen call so the call can be repeated with the same
 * values. invoke forwards the nine captured values together with the composer it receives.
 */
package com.fendelor.payout.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes the withdraw money screen with its captured arguments.
public final class WithdrawMoneyScreenContent implements Function2 {
    public final String $balance;
    public final String $currencyIcon;
    public final Function0 $onAction;
    public final Function0 $onClick;
    public final Function1 $onValueChange;
    public final boolean $showDialog;
    public final String $withdrawAmount;
    public final String $withdrawableBalance;
    public final boolean $withdrawalEnabled;
    /**
     * Changed bitmask of the original call. It is the only source of the flags passed when the
     * screen is run again.
     */
    public final int $$changed;

    public WithdrawMoneyScreenContent(String withdrawableBalance, String balance, String currencyIcon, String withdrawAmount, boolean withdrawalEnabled, Function1 onValueChange, Function0 onClick, Function0 onAction, boolean showDialog, int changed) {
        this.$withdrawableBalance = withdrawableBalance;
        this.$balance = balance;
        this.$currencyIcon = currencyIcon;
        this.$withdrawAmount = withdrawAmount;
        this.$withdrawalEnabled = withdrawalEnabled;
        this.$onValueChange = onValueChange;
        this.$onClick = onClick;
        this.$onAction = onAction;
        this.$showDialog = showDialog;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The changed argument passed to invoke is unboxed and discarded. The flags come from
        // $$changed OR 1, which sets the lowest bit: for example, a stored 0b0110 becomes 0b0111
        // before updateChangedFlags is applied.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Arguments are passed by position and must follow the screen's parameter order: four
        // strings, the enabled flag, the value-change callback, two click callbacks, then
        // showDialog.
        WithdrawMoneyScreenKt.WithdrawMoneyScreen(this.$withdrawableBalance, this.$balance, this.$currencyIcon, this.$withdrawAmount, this.$withdrawalEnabled, this.$onValueChange, this.$onClick, this.$onAction, this.$showDialog, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
