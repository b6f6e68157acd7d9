/*
 * Turns a screen tap into a PaymentMethodAction for the given method id and sends it to onAction.
 * Actions 0 and 1 send AddNewCard, and any other value sends AddUpi.
 */
package com.fendelor.payment.wallet;

import com.fendelor.payment.viewmodel.PaymentMethodAction;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodSelectAction implements Function0 {
    public final int action;
    public final Function1 onAction;
    public final String methodId;
    /**
     * This is the state object captured at construction. getBestCouponId is called on it each time
     * the handler runs.
     */
    public final UserPaymentMethodsViewModel.UserPaymentMethodsState state;

    public PaymentMethodSelectAction(Function1 onAction, String methodId, UserPaymentMethodsViewModel.UserPaymentMethodsState state, int action) {
        this.action = action;
        this.onAction = onAction;
        this.methodId = methodId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every action carries methodId and the best coupon id from that captured state, so both
        // request kinds use the same coupon.
        switch (this.action) {
            case 0:
                PaymentMethodAction.AddNewCard addNewCard = new PaymentMethodAction.AddNewCard(this.methodId, this.state.getBestCouponId());
                this.onAction.invoke(addNewCard);
                return Unit.INSTANCE;
            case 1:
                PaymentMethodAction.AddNewCard addNewCard2 = new PaymentMethodAction.AddNewCard(this.methodId, this.state.getBestCouponId());
                this.onAction.invoke(addNewCard2);
                return Unit.INSTANCE;
            default:
                PaymentMethodAction.AddUpi addUpi = new PaymentMethodAction.AddUpi(this.methodId, this.state.getBestCouponId());
                this.onAction.invoke(addUpi);
                return Unit.INSTANCE;
        }
    }
}
