package com.fendelor.payment.viewmodel;

import com.fendelor.data.data.payment.CouponComponents;

import kotlin.jvm.functions.Function1;

public final class AddUpiStateReducer implements Function1 {
    public final CouponComponents $couponComponents;
    public final String $payeeName;
    public final String $source;
    public final String $upiCurrency;
    public final String $upiId;
    public final String $upiPrice;
    public final String $upiProvider;

    /**
     * Argument order differs from field order: coupon comes fourth, before price, currency and
     * source.
     */
    public AddUpiStateReducer(String str, String str2, String str3, CouponComponents couponComponents, String str4, String str5, String str6) {
        this.$upiId = str;
        this.$upiProvider = str2;
        this.$payeeName = str3;
        this.$couponComponents = couponComponents;
        this.$upiPrice = str4;
        this.$upiCurrency = str5;
        this.$source = str6;
    }

    /**
     * Mask 65535 (0xFFFF) sets bits 0 to 15, and a set bit keeps the current value.
     * Positions 16 to 23 (upiId, provider, payeeName, a false flag, coupon, price, currency,
     * source) replace fields.
     */
    @Override
    public final Object invoke(Object currentState) {
        // Copies the current state with the UPI details, coupon and amount replaced
        return AddUpiViewModel.AddUpiState.copy$default((AddUpiViewModel.AddUpiState) currentState, null, null, null, null, 0, 0, 0, false,
                false, false, 0, 0L, null, false, false, null, this.$upiId, this.$upiProvider, this.$payeeName, false,
                this.$couponComponents, this.$upiPrice, this.$upiCurrency, this.$source, 65535);
    }
}
