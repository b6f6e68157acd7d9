/*
 * Reruns one of two composables with the captured AvailableCouponViewModel and the given Composer.
 * Action 0 gives AvailableCouponScreen, and any other value gives AvailableCouponList.
 */
package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.payment.viewmodel.AvailableCouponViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable Lambda object
public final class AvailableCouponScreenLambda implements Function2 {
    public final int action;
    public final AvailableCouponViewModel viewModel;
    public final int changed;

    /**
     * The two int arguments arrive as changed first and then action, which is not the order the
     * fields are declared in.
     */
    public AvailableCouponScreenLambda(AvailableCouponViewModel availableCouponViewModel, int i, int i2) {
        this.action = i2;
        this.viewModel = availableCouponViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.action;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Both branches OR the low bit into changed before updateChangedFlags, so 0 becomes 1.
        // Only the function that is called differs.
        switch (i) {
            case 0:
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AvailableCouponScreenKt.AvailableCouponScreen(this.viewModel, composer, a);
                return Unit.INSTANCE;
            default:
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AvailableCouponScreenKt.AvailableCouponList(this.viewModel, composer, a2);
                return Unit.INSTANCE;
        }
    }
}
