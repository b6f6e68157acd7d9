package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable Lambda object
public final class PaymentMethodScreenLambda implements Function2 {
    /**
     * Restart block for UpiAppsList, holding the arguments captured at creation.
     */
    public final List items;
    public final int selectedIndex;
    public final List offers;
    public final boolean loading;
    public final Function1 onAction;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaults;

    public PaymentMethodScreenLambda(List items, int selectedIndex, List offers, boolean loading, Function1 onAction, Function0 onDismiss, int changed, int defaults) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.offers = offers;
        this.loading = loading;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be an Integer; its value is unused.
        ((Integer) changed).intValue();
        // Only changed gets the low bit and updateChangedFlags; defaults goes through exactly as
        // captured.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PaymentMethodScreenKt.UpiAppsList(this.items, this.selectedIndex, this.offers, this.loading, this.onAction, this.onDismiss, (Composer) composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
