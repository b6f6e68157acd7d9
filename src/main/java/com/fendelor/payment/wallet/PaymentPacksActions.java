/*
 * Runs one of three unrelated actions on an untyped target, chosen by the action index.
 */
package com.fendelor.payment.wallet;

import com.fendelor.data.state.UserPaymentPacksState;
import com.fendelor.payment.viewmodel.AddUpiViewModel;
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentPacksActions implements Function0 {
    public final int action;
    /**
     * Its type must match the action: AddUpiViewModel for 0, UserPaymentPacksState for 1, and
     * UserPaymentPacksViewModel otherwise. A mismatch makes the cast throw ClassCastException.
     */
    public final Object target;

    public PaymentPacksActions(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.action) {
            case 0:
                ((AddUpiViewModel) target).onBackClick();
                return Unit.INSTANCE;
            case 1:
                // Unlike the other branches, this returns a value: the coupon list size as an
                // Integer, such as 3 for three coupons.
                return Integer.valueOf(((UserPaymentPacksState) target).getCouponList().size());
            default:
                ((UserPaymentPacksViewModel) target).navigateBack();
                return Unit.INSTANCE;
        }
    }
}
