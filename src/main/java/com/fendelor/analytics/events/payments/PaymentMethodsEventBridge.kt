package com.fendelor.analytics.events.payments

/**
 * Payment-method screen events. Nullable parameters mark fields that a given call site may not
 * have.
 */
interface PaymentMethodsEventBridge {
    fun trackRechargeDone(payableAmount: String)

    fun trackNonSpecialRechargeSuccess()

    fun trackPaymentMethodTap(source: String)

    fun trackPaymentMethodView(source: String, status: String, errorMessage: String?, recommendationRank: String?, usedPreviousPaymentMethod: String?)

    fun trackPaymentMethodSwitch(source: String, fromInstrument: String?, status: String?, errorMessage: String?, nudgeType: String?)

    fun trackPaymentMethodSubmit(
        source: String, selectedInstrument: String, isUpiAll: String, usedPreviousPaymentMethod: String?,
        recommendationRank: String?, status: String?
    )

    /**
     * Here recommendationRank is a Boolean, whereas trackPaymentMethodView and
     * trackPaymentMethodSubmit take it as String?.
     */
    fun trackPaymentMethodOptionAction(
        source: String, selectedInstrument: String, upiId: String?, cardNumber: String?,
        previousPaymentMethod: String?, recommendationRank: Boolean, nudgeShown: Boolean, isUpiAll: Boolean
    )

    fun trackPaymentMethodError(screenName: String, errorType: String, message: String?)

    fun trackPaymentMethodCta(
        source: String,
        ctaType: String?,
        status: String?,
        errorCode: String?,
        errorMessage: String?,
        nudgeType: String?
    )
    fun trackPaymentMethodSelect(
        source: String,
        selectedInstrument: String?
    )

    fun trackPaymentMethodAction(
        source: String,
        status: String,
        failureReason: String?,
        ctaCompleted: String?,
        promoApplied: String?,
        actionTrigger: String?
    )

    /**
     * Defaults let each payment flow leave out fields that don't apply. Omitted string fields
     * become empty strings, while an omitted cardNumber stays null.
     */
    fun trackPaymentMethodsScreen(
        screenSkuCode: String,
        screenAnalyticsSource: String,
        packActualCost: String,
        packCheckoutCost: String,
        packDiscountedCost: String,
        talkTimeCredited: String?,
        cardType: String,
        cardBank: String = "",
        walletType: String = "",
        action: String = "",
        upiId: String = "",
        isSaleOn: Boolean,
        packOnSale: Boolean,
        instant: String = "",
        apply: Boolean = false,
        cardNumber: String? = null,
        backPressOnJuspay: Boolean = false
    )
}
