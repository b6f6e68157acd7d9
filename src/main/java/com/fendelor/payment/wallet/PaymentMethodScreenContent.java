package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of PaymentMethodScreenView so it can be called again with the same values.
 * invoke uses the Composer argument and ignores the second one.
 */
public final class PaymentMethodScreenContent implements Function2 {
    public final int changedFlags;
    public final Modifier modifier;
    public final Function0 onBack;
    public final Function1 onAction;
    public final Function2 onPayment;
    public final String screenTitle;
    public final Function1 onSelect;
    public final UserPaymentMethodsViewModel.UserPaymentMethodsState state;
    public final UserPaymentMethodsViewModel viewModel;


    public PaymentMethodScreenContent(Modifier modifier, UserPaymentMethodsViewModel.UserPaymentMethodsState userPaymentMethodsState, Function1 onAction, String screenTitle, UserPaymentMethodsViewModel userPaymentMethodsViewModel, Function2 onPayment, Function1 onSelect, Function0 onBack, int changedFlags) {
        this.modifier = modifier;
        this.state = userPaymentMethodsState;
        this.onAction = onAction;
        this.screenTitle = screenTitle;
        this.viewModel = userPaymentMethodsViewModel;
        this.onPayment = onPayment;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The single flag word has its lowest bit set before conversion and is then passed as the
        // last argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PaymentMethodScreenKt.PaymentMethodScreenView(this.modifier, this.state, this.onAction, this.screenTitle, this.viewModel, this.onPayment, this.onSelect, this.onBack, (Composer) composer, changedFlags, 0);
        return Unit.INSTANCE;

    }
}
