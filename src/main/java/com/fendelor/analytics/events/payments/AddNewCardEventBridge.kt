package com.fendelor.analytics.events.payments

/**
 * Analytics hooks for the add-card screen: impression and action to Mixpanel, recharge
 * conversions to AppsFlyer.
 */
interface AddNewCardEventBridge {
    fun trackAddCardImpression(
        screenSkuCode: String,
        screenAnalyticsSource: String,
        packActualCost: String,
        packCheckoutCost: String,
        packDiscountedCost: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        talkTimeCredited: String
    )

    fun trackRechargeDone(amountPaid: String)

    fun trackNonSpecialRechargeSuccess()

    fun trackAddCardAction(
        action: String,
        screenSkuCode: String,
        screenAnalyticsSource: String,
        packActualCost: String,
        packCheckoutCost: String,
        packDiscountedCost: String,
        talkTimeCredited: String,
        cardType: String,
        cardBank: String,
        saveCardStatus: Boolean,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        backPressOnJuspay: Boolean
    )
}
