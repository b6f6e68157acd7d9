/*
 * Replays PaymentMethodScreenView from stored arguments: the constructor records them in call
 * order and invoke forwards them unchanged, adding the Composer, one processed flags word and a
 * constant final 0.
 */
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
    /**
     * The only stored flag word; the last int of the call is not stored and is always passed as 0.
     */
    public final int changedFlags;
    public final Modifier modifier;
    public final Function0 onRetry;
    public final Function1 onPerformAction;
    public final Function2 onApplyCouponClicked;
    public final String skuCode;
    public final Function1 onViewAllClicked;
    public final UserPaymentMethodsViewModel.UserPaymentMethodsState state;
    public final UserPaymentMethodsViewModel viewModel;


    /**
     * Stores references as given, so a replay uses the same state and view model objects that were
     * captured here.
     */
    public PaymentMethodScreenContent(Modifier modifier, UserPaymentMethodsViewModel.UserPaymentMethodsState state, Function1 onPerformAction, String skuCode, UserPaymentMethodsViewModel viewModel, Function2 onApplyCouponClicked, Function1 onViewAllClicked, Function0 onRetry, int changedFlags) {
        this.modifier = modifier;
        this.state = state;
        this.onPerformAction = onPerformAction;
        this.skuCode = skuCode;
        this.viewModel = viewModel;
        this.onApplyCouponClicked = onApplyCouponClicked;
        this.onViewAllClicked = onViewAllClicked;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is set before updateChangedFlags, which under Compose's changed-flag convention
        // forces the replayed call to run rather than skip.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The Composer cast fails with ClassCastException if invoke receives anything else.
        PaymentMethodScreenKt.PaymentMethodScreenView(this.modifier, this.state, this.onPerformAction, this.skuCode, this.viewModel, this.onApplyCouponClicked, this.onViewAllClicked, this.onRetry, (Composer) composer, changedFlags, 0);
        return Unit.INSTANCE;

    }
}
