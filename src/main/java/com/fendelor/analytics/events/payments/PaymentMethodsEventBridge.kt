/*
 * Declares the payment-methods screen tracking calls, from viewing and switching options through
 * to submitting and recharge outcomes. Every price, amount and identifier is passed as a string.
 */
package com.fendelor.analytics.events.payments

interface PaymentMethodsEventBridge {
    /**
     * talkTimeCredited and upiAppName are nullable here, so an implementation has to decide what
     * to send for a missing value. The card and coupon fields are required strings.
     */
    fun trackPaymentMethodsScreen(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String?,
        optionType: String,
        optionName: String,
        cardType: String,
        cardBrand: String,
        cardIssuer: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        couponCode: String,
        isCouponApplied: Boolean,
        upiAppName: String?,
        backPressOnJuspay: Boolean
    )

    /**
     * isCouponApplied is a String here but a Boolean in trackPaymentMethodsScreen, so callers must
     * supply its text form themselves.
     */
    fun trackPaymentMethodError(couponCode: String, isCouponApplied: String, pageSource: String)

    fun trackPaymentMethodAction(
        action: String,
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    )

    fun trackPaymentMethodCta(
        skuCode: String,
        pageSource: String,
        couponCode: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    )

    fun trackPaymentMethodSelect(gstDetails: String, action: String)

    /**
     * extraTalkTimeStr is the only nullable argument, while the presence and sale flags are plain
     * Booleans.
     */
    fun trackPaymentMethodOptionAction(
        source: String,
        skuCode: String,
        currencyIndicator: String,
        amountAfterTaxStr: String,
        extraTalkTimeStr: String?,
        saleAmountPresent: Boolean,
        saleEnabled: Boolean,
        couponAmountPresent: Boolean
    )

    fun trackRechargeDone(amountPaid: String)

    fun trackNonSpecialRechargeSuccess()

    fun trackPaymentMethodTap(gstDetails: String)

    fun trackPaymentMethodView(
        skuCode: String,
        pageSource: String,
        packActualCost: String,
        packDiscountedCost: String,
        packCheckoutCost: String
    )

    fun trackPaymentMethodSwitch(
        paymentPage: String,
        flowSku: String,
        from: String,
        to: String,
        options: String
    )

    /**
     * Unlike in trackPaymentMethodsScreen, talkTimeCredited is non-null here, so callers must
     * resolve a missing value before calling.
     */
    fun trackPaymentMethodSubmit(
        action: String,
        pageSource: String,
        skuCode: String,
        packActualCost: String,
        packCheckoutCost: String,
        talkTimeCredited: String
    )
}
