/*
 * Posts a toast side effect carrying the captured error's message to a UserPaymentPacksViewModel,
 * then returns Unit. The kind only chooses the fallback text used when the error has no message.
 */
package com.fendelor.payment.viewmodel;

import com.fendelor.data.sideEffect.PaymentSideEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentErrorToastAction implements Function0 {
    public final int kind;
    public final UserPaymentPacksViewModel viewModel;
    public final Throwable error;

    public PaymentErrorToastAction(UserPaymentPacksViewModel viewModel, Throwable error, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // error must be non-null. Only a null message triggers the fallback, and an empty
                // message is posted as it is.
                String message = this.error.getMessage();
                PaymentSideEffect.ShowToastSideEffect effect = new PaymentSideEffect.ShowToastSideEffect(message
                        == null ? "Please connect to Internet!" : message);
                this.viewModel.postSideEffect(effect);
                return Unit.INSTANCE;
            }
            // Example: kind 3 with an error whose message is null posts "Something went wrong!".
            default: {
                String message = this.error.getMessage();
                PaymentSideEffect.ShowToastSideEffect effect = new PaymentSideEffect.ShowToastSideEffect(message
                        == null ? "Something went wrong!" : message);
                this.viewModel.postSideEffect(effect);
                return Unit.INSTANCE;
            }
        }
    }
}
