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
    public final int maxLength;
    public final Function1 onUpiIdChange;
    public final Function0 onPayClick;
    public final Function0 onBack;
    public final boolean isValid;
    public final int mode;
    public final int changed;
    public final int defaults;

    public AddNewUpiScreenLambda(String upiId, int maxLength, Function1 onUpiIdChange, Function0 onPayClick, Function0 onBack, boolean isValid, int mode, int changed, int defaults) {
        this.upiId = upiId;
        this.maxLength = maxLength;
        this.onUpiIdChange = onUpiIdChange;
        this.onPayClick = onPayClick;
        this.onBack = onBack;
        this.isValid = isValid;
        this.mode = mode;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is ignored.
        // Only the changed flags are recomputed on each run. defaults passes through as captured,
        // so the default-parameter mask fixed at creation stays the same.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AddNewUpiScreenKtKt.AddUpiContent(this.upiId, this.maxLength, this.onUpiIdChange, this.onPayClick, this.onBack, this.isValid, this.mode, (Composer) composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
