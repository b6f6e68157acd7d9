/*
 * Zero-argument callback that pushes one of two coupon state reducers into an
 * AvailableCouponViewModel: kind 0 applies CouponStateReducer(14) and any other kind applies
 * CouponStateReducer(15). Both branches return Unit.
 */
package com.fendelor.payment.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AvailableCouponAction implements Function0 {
    public final int kind;
    public final AvailableCouponViewModel viewModel;

    public AvailableCouponAction(AvailableCouponViewModel availableCouponViewModel, int i) {
        this.kind = i;
        this.viewModel = availableCouponViewModel;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, including negative values, falls to the default branch.
        switch (this.kind) {
            case 0: {
                CouponStateReducer reducer = new CouponStateReducer(14);
                this.viewModel.updateState(reducer);
                return Unit.INSTANCE;
            }
            default: {
                CouponStateReducer reducer = new CouponStateReducer(15);
                this.viewModel.updateState(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
