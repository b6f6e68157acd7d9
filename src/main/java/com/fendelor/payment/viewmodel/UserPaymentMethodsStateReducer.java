/*
 * Builds the next UserPaymentMethodsState from a payment init response and from the order, payer,
 * UPI, bank and coupon details captured by the constructor. It first fills a NewPaymentState from
 * these, with a default for each nullable response field. It then copies the outer state with that
 * nested state and with provider, coupon and dialog flags derived from the current state.
 */
package com.fendelor.payment.viewmodel;

import com.fendelor.data.data.payment.CouponComponents;
import com.fendelor.data.data.payment.PaymentInitResponse;
import com.fendelor.data.data.payment.SourceUpiApp;
import com.fendelor.data.data.payment.TaxComponents;
import com.fendelor.data.remote.payment.AvailableCouponRemote;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class UserPaymentMethodsStateReducer implements Function1 {
    public final String $amountText;
    public final String $bankCode;
    public final CouponComponents $couponComponents;
    public final String $email;
    public final PaymentInitResponse $initResponse;
    public final String $merchantId;
    public final String $orderId;
    public final String $payerName;
    public final String $phone;
    public final String $provider;
    public final String $returnUrl;
    public final String $transactionId;
    public final String $upiHandle;
    public final String $upiId;
    /**
     * When true, the coupon returned by couponComponents.getBestCoupon() becomes the applied
     * coupon and the coupon is marked as applied, whatever the current state holds.
     */
    public final boolean $useBestCoupon;

    /**
     * Arguments are positional and mostly Strings. After the response come order id, transaction
     * id, amount text, phone, email, payer name and provider, then the coupon components, then UPI
     * id, UPI handle, bank code, merchant id and return URL. Swapping two String arguments still
     * compiles but puts data in the wrong fields.
     */
    public UserPaymentMethodsStateReducer(PaymentInitResponse paymentInitResponse, String str, String str2, String str3, String str4, String str5, String str6, String str7, CouponComponents couponComponents, String str8, String str9, String str10, String str11, String str12, boolean z) {
        this.$initResponse = paymentInitResponse;
        this.$orderId = str;
        this.$transactionId = str2;
        this.$amountText = str3;
        this.$phone = str4;
        this.$email = str5;
        this.$payerName = str6;
        this.$provider = str7;
        this.$couponComponents = couponComponents;
        this.$upiId = str8;
        this.$upiHandle = str9;
        this.$bankCode = str10;
        this.$merchantId = str11;
        this.$returnUrl = str12;
        this.$useBestCoupon = z;
    }

    @Override
    public final Object invoke(Object state) {
        // state must be a UserPaymentMethodsState, otherwise the cast throws ClassCastException.
        UserPaymentMethodsViewModel.UserPaymentMethodsState currentState = (UserPaymentMethodsViewModel.UserPaymentMethodsState) state;
        UserPaymentMethodsViewModel.NewPaymentState newPaymentState = currentState.newPaymentState;
        String bestCouponId = currentState.bestCouponId;
        PaymentInitResponse initResponse = this.$initResponse;
        List<SourceUpiApp> enabledUpiApps = initResponse.getEnabledUpiApps();
        // Missing lists become empty lists, so NewPaymentState gets no null for the UPI apps or
        // the tax components.
        List upiApps = enabledUpiApps == null ? EmptyList.INSTANCE : enabledUpiApps;
        List<TaxComponents> taxComponents = initResponse.getTaxComponents();
        List taxList = taxComponents == null ? EmptyList.INSTANCE : taxComponents;
        Boolean isCardFlowDisabled = initResponse.isCardFlowDisabled();
        boolean cardFlowDisabled = isCardFlowDisabled != null ? isCardFlowDisabled.booleanValue() : false;
        Boolean isUpiEnabled = initResponse.isUpiEnabled();
        // UPI defaults to enabled when the response omits it. The card-flow-disabled,
        // UPI-collect-disabled and QR flags default to false, and back confirmation defaults to 0.
        boolean upiEnabled = isUpiEnabled != null ? isUpiEnabled.booleanValue() : true;
        String juspayClientToken = initResponse.getJuspayClientToken();
        String clientToken = juspayClientToken == null ? "" : juspayClientToken;
        Integer backConfirmation = initResponse.getBackConfirmation();
        int backConfirmationValue = backConfirmation != null ? backConfirmation.intValue() : 0;
        Boolean isUpiCollectDisabled = initResponse.isUpiCollectDisabled();
        boolean upiCollectDisabled = isUpiCollectDisabled != null ? isUpiCollectDisabled.booleanValue() : false;
        Boolean isQrEnabled = initResponse.isQrEnabled();
        boolean qrEnabled = isQrEnabled != null ? isQrEnabled.booleanValue() : false;
        String provider = this.$provider;
        CouponComponents couponComponents = this.$couponComponents;
        // Mask -845150720 (0xCDA00600) sets bits 9, 10, 21, 23, 24, 26, 27, 30 and 31. The
        // placeholders at those positions therefore keep their current values, and every other
        // argument, including the leading 1, replaces its field.
        UserPaymentMethodsViewModel.NewPaymentState copy = UserPaymentMethodsViewModel.NewPaymentState.copy$default(newPaymentState, 1,
                this.$orderId, this.$transactionId, this.$amountText, this.$phone, this.$email, this.$payerName,
                backConfirmationValue, upiApps, null, null, taxList, cardFlowDisabled, upiEnabled, provider,
                couponComponents, this.$upiId, this.$upiHandle, this.$bankCode, this.$merchantId, this.$returnUrl, 0,
                clientToken, null, 0, "", false, false, upiCollectDisabled, qrEnabled, null, 0, -845150720);
        // provider must be non-null. An empty provider makes hasProvider false.
        boolean hasProvider = provider.length() > 0;
        boolean hasBestCoupon = !(bestCouponId == null || bestCouponId.length() == 0);
        boolean useBestCoupon = this.$useBestCoupon;
        // When useBestCoupon is true, couponComponents must be non-null. Otherwise the coupon
        // already applied is kept.
        AvailableCouponRemote appliedCoupon = useBestCoupon ? couponComponents.getBestCoupon() : currentState.appliedCouponData;
        // Never turns the flag off: it is true if it already was, or if the best coupon is forced.
        boolean couponApplied = useBestCoupon || currentState.isCouponApplied;
        // The argument after couponApplied is true only when bestCouponId is non-empty,
        // useBestCoupon is true and shownCouponAppliedDialogue is false. Example: "A1", true,
        // false gives true, while a null or empty id always gives false.
        String extraTalkTime = initResponse.getExtraTalkTime();
        // The dialog value is 1 only when extraTalkTime is non-empty, there is no best coupon and
        // showDialog is not already 2. Example: "5 min", null, 0 gives 1. Mask 29409119
        // (0x1C0BF5F) leaves bits 5, 7, 14, 16, 17, 18, 19, 20 and 21 clear, and only those arguments
        // replace fields.
        return UserPaymentMethodsViewModel.UserPaymentMethodsState.copy$default(currentState, null, null, null, null, false,
                extraTalkTime != null && extraTalkTime.length() != 0 && (bestCouponId == null || bestCouponId.length() == 0)
                        && currentState.showDialog != 2 ? 1 : 2,
                0, copy, 0L, false, false, null, false, false, hasProvider, false, couponApplied,
                bestCouponId != null && bestCouponId.length() != 0 && useBestCoupon && !currentState.shownCouponAppliedDialogue,
                appliedCoupon, null, hasBestCoupon, false, null, false, 29409119);
    }
}
