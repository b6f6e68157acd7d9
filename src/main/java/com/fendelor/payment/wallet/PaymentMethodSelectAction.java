package com.fendelor.payment.wallet;

import com.fendelor.payment.viewmodel.PaymentMethodAction;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Wraps methodId and the state's bestCouponId into an action for onAction. Actions 0 and 1 both
 * send AddNewCard; any other value sends AddUpi.
 */
public final class PaymentMethodSelectAction implements Function0 {
    public final int action;
    public final Function1 onAction;
    public final String methodId;
    public final UserPaymentMethodsViewModel.UserPaymentMethodsState state;

    public PaymentMethodSelectAction(Function1 function1, String str, UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState, int i) {
        this.action = i;
        this.onAction = function1;
        this.methodId = str;
        this.state = userPaymentMethodsState;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // bestCouponId comes from the state captured at construction. A later change to
                // the best coupon is not seen until a new instance is created.
                String str = this.state.getBestCouponId();
                PaymentMethodAction.AddNewCard addNewCard = new PaymentMethodAction.AddNewCard(this.methodId, str);
                this.onAction.invoke(addNewCard);
                return Unit.INSTANCE;
            case 1:
                UserPaymentMethodsViewModel.UserPaymentMethodsState state2 = this.state;
                String str2 = state2.getBestCouponId();
                PaymentMethodAction.AddNewCard addNewCard2 = new PaymentMethodAction.AddNewCard(this.methodId, str2);
                this.onAction.invoke(addNewCard2);
                return Unit.INSTANCE;
            default:
                UserPaymentMethodsViewModel.UserPaymentMethodsState state3 = this.state;
                String str3 = state3.getBestCouponId();
                PaymentMethodAction.AddUpi addUpi = new PaymentMethodAction.AddUpi(this.methodId, str3);
                this.onAction.invoke(addUpi);
                return Unit.INSTANCE;
        }
    }
}
