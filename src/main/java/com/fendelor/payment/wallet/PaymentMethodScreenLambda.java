/*
 * Keeps the arguments of one UpiAppsList call: both app lists, the selected key and flag, two
 * callbacks, and the changed and defaults masks. That call can then be repeated with a new
 * Composer. The only value computed here is the changed mask.
 */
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
    public final List upiAppsList;
    public final int selectedUpiKey;
    public final List sourceUpiAppList;
    public final boolean isUpiAppSelected;
    public final Function1 onUpiAppSelected;
    public final Function0 onAddUpiClicked;
    public final int changed;
    public final int defaults;

    /**
     * Each argument is stored without copying, so the lists are the same objects the caller
     * passed.
     */
    public PaymentMethodScreenLambda(List upiAppsList, int selectedUpiKey, List sourceUpiAppList, boolean isUpiAppSelected, Function1 onUpiAppSelected, Function0 onAddUpiClicked, int changed, int defaults) {
        this.upiAppsList = upiAppsList;
        this.selectedUpiKey = selectedUpiKey;
        this.sourceUpiAppList = sourceUpiAppList;
        this.isUpiAppSelected = isUpiAppSelected;
        this.onUpiAppSelected = onUpiAppSelected;
        this.onAddUpiClicked = onAddUpiClicked;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is ignored.
        // Only changed gets the low bit and updateChangedFlags; defaults goes through exactly as
        // captured.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The first invoke argument is cast to Composer and must be one. With a captured changed
        // of 4, the call gets updateChangedFlags(5).
        PaymentMethodScreenKt.UpiAppsList(this.upiAppsList, this.selectedUpiKey, this.sourceUpiAppList, this.isUpiAppSelected, this.onUpiAppSelected, this.onAddUpiClicked, (Composer) composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
