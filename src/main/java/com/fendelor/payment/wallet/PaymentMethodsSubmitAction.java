/*
 * Starts a payment for a fixed pack and method when run. It forwards the save flag and a coupon id
 * that falls back to the screen state's best coupon.
 */
package com.fendelor.payment.wallet;

import androidx.compose.runtime.MutableState;

import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentMethodsSubmitAction implements Function0 {
    public final UserPaymentMethodsViewModel viewModel;
    public final String packId;
    public final String methodId;
    public final boolean saveMethod;
    public final String couponId;
    public final MutableState uiState;

    public PaymentMethodsSubmitAction(UserPaymentMethodsViewModel viewModel, String packId, String methodId, boolean saveMethod, String couponId, MutableState uiState) {
        this.viewModel = viewModel;
        this.packId = packId;
        this.methodId = methodId;
        this.saveMethod = saveMethod;
        this.couponId = couponId;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        String couponId = this.couponId;
        // A null or empty couponId is replaced by getBestCouponId from uiState's value at run
        // time. For example, "" uses the best coupon, while "FEST20" passes through unchanged.
        String resolvedCouponId = (couponId == null || couponId.length() == 0) ? ((UserPaymentMethodsViewModel.UserPaymentMethodsState) this.uiState.getValue()).getBestCouponId() : couponId;
        // The argument order differs from the field order: the coupon id comes before saveMethod.
        this.viewModel.initialisePayment(this.packId, this.methodId, resolvedCouponId, this.saveMethod);
        return Unit.INSTANCE;
    }
}
