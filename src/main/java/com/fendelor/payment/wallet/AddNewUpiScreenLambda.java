package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable Lambda object
public final class AddNewUpiScreenLambda implements Function2 {
    /**
     * Restart block for AddUpiContent; it replays the arguments captured at creation.
     */
    public final String upiId;
    public final int status;
    public final Function1 onUpiIdChange;
    public final Function0 onSubmit;
    public final Function0 onBack;
    public final boolean loading;
    public final int selectedIndex;
    public final int changed;
    public final int defaults;

    public AddNewUpiScreenLambda(String upiId, int status, Function1 onUpiIdChange, Function0 onSubmit, Function0 onBack, boolean loading, int selectedIndex, int changed, int defaults) {
        this.upiId = upiId;
        this.status = status;
        this.onUpiIdChange = onUpiIdChange;
        this.onSubmit = onSubmit;
        this.onBack = onBack;
        this.loading = loading;
        this.selectedIndex = selectedIndex;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be an Integer; its value is ignored.
        ((Integer) changed).intValue();
        // Only the changed flags are recomputed on each run. defaults passes through as captured,
        // so the default-parameter mask fixed at creation stays the same.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AddNewUpiScreenKtKt.AddUpiContent(this.upiId, this.status, this.onUpiIdChange, this.onSubmit, this.onBack, this.loading, this.selectedIndex, (Composer) composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
