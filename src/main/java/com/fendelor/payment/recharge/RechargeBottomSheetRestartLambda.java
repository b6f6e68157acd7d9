package com.fendelor.payment.recharge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that redraws RechargeBottomSheet with the same captured arguments, in the
 * same order.
 */
public final class RechargeBottomSheetRestartLambda implements Function2 {
    public final String label;
    public final long amount;
    public final String secondaryLabel;
    public final boolean enabled;
    public final float progress;
    public final Function0 onFirstAction;
    public final List options;
    public final int selectedIndex;
    public final Function2 onOptionSelected;
    public final Function0 onSecondAction;
    public final String actionLabel;

    /**
     * The trailing changed parameter is not kept; invoke builds its own flags instead.
     */
    public RechargeBottomSheetRestartLambda(String label, long amount, String secondaryLabel, boolean enabled, float progress, Function0 onFirstAction, List options, int selectedIndex, Function2 onOptionSelected, Function0 onSecondAction, String actionLabel, int changed) {
        this.label = label;
        this.amount = amount;
        this.secondaryLabel = secondaryLabel;
        this.enabled = enabled;
        this.progress = progress;
        this.onFirstAction = onFirstAction;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.onOptionSelected = onOptionSelected;
        this.onSecondAction = onSecondAction;
        this.actionLabel = actionLabel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Passing 1 sets the low force bit, so the sheet recomposes in full rather than skipping.
        RechargeBottomSheetKtKt.RechargeBottomSheet(this.label, this.amount, this.secondaryLabel, this.enabled, this.progress, this.onFirstAction, this.options, this.selectedIndex, this.onOptionSelected, this.onSecondAction, this.actionLabel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
