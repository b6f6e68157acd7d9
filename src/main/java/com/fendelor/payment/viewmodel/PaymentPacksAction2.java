/*
 * Zero-argument callback for a UserPaymentPacksViewModel that acts by kind. Kinds 0 and 1 post a
 * toast side effect with fixed text. Kind 2 applies PacksStateReducer(10) to the state, and any
 * other kind applies PacksStateReducer(11). Each branch returns Unit.
 */
package com.fendelor.payment.viewmodel;

import com.fendelor.data.sideEffect.PaymentSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentPacksAction2 implements Function0 {
    public final int kind;
    public final UserPaymentPacksViewModel viewModel;

    public PaymentPacksAction2(UserPaymentPacksViewModel userPaymentPacksViewModel, int i) {
        this.kind = i;
        this.viewModel = userPaymentPacksViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Unlike PaymentErrorToastAction, the text here is fixed and carries no error
                // message.
                PaymentSideEffect.ShowToastSideEffect effect = new PaymentSideEffect.ShowToastSideEffect("Please connect to Internet!");
                this.viewModel.postSideEffect(effect);
                return Unit.INSTANCE;
            }
            case 1: {
                PaymentSideEffect.ShowToastSideEffect effect = new PaymentSideEffect.ShowToastSideEffect("Something went wrong!");
                this.viewModel.postSideEffect(effect);
                return Unit.INSTANCE;
            }
            case 2: {
                PacksStateReducer reducer = new PacksStateReducer(10);
                this.viewModel.updateState(reducer);
                return Unit.INSTANCE;
            }
            // Kinds 3 and above, and every negative kind, land here.
            default: {
                PacksStateReducer reducer = new PacksStateReducer(11);
                this.viewModel.updateState(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
