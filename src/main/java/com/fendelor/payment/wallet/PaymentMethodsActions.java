/*
 * Holds a UserPaymentMethodsViewModel and an action index. When run, it either dismisses the
 * payment screen (action 1) or applies two state reducers one after the other (action 0 or any
 * other value).
 */
package com.fendelor.payment.wallet;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentMethodsActions implements Function0 {
    public final int action;
    public final UserPaymentMethodsViewModel viewModel;

    public PaymentMethodsActions(UserPaymentMethodsViewModel userPaymentMethodsViewModel, int i) {
        this.action = i;
        this.viewModel = userPaymentMethodsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            // The reducers are applied through two separate updateState calls,
            // PaymentStateReducer2(24) first and PaymentStateReducer2(6) second.
            case 0:
                com.fendelor.payment.viewmodel.PaymentStateReducer2 paymentStateReducer2 = new com.fendelor.payment.viewmodel.PaymentStateReducer2(24);
                // The view model is used through its BaseViewModel type, and updateState is called
                // on it that way.
                BaseViewModel userPaymentMethodsViewModel = this.viewModel;
                userPaymentMethodsViewModel.updateState(paymentStateReducer2);
                userPaymentMethodsViewModel.updateState(new com.fendelor.payment.viewmodel.PaymentStateReducer2(6));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.dismissPaymentScreen();
                return Unit.INSTANCE;
            // Any action other than 0 or 1 repeats case 0 exactly, including the reducer order.
            default:
                com.fendelor.payment.viewmodel.PaymentStateReducer2 paymentStateReducer22 = new com.fendelor.payment.viewmodel.PaymentStateReducer2(24);
                BaseViewModel userPaymentMethodsViewModel2 = this.viewModel;
                userPaymentMethodsViewModel2.updateState(paymentStateReducer22);
                userPaymentMethodsViewModel2.updateState(new com.fendelor.payment.viewmodel.PaymentStateReducer2(6));
                return Unit.INSTANCE;
        }
    }
}
