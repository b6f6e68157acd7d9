/*
 * Declares the UPI-screen tracking calls that AddUpiEventBridgeImply fulfils, with every price
 * passed as a preformatted string.
 */
package com.fendelor.analytics.events.payments

interface AddUpiEventBridge {
    fun trackAddUpiImpression(
        skuCode: String,
        source: String,
        amountBeforeTax: String,
        amountAfterTax: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        talkTimeCredited: String?
    )

    fun trackSavedUpiFetched(skuCode: String, analyticsSource: String)

    fun trackRechargeDone(amountPaid: String)

    fun trackNonSpecialRechargeSuccess()

    /**
     * The argument order differs from trackAddUpiImpression, since backPressOnJuspay comes before
     * amountAfterTax, so positional callers must follow this list.
     */
    fun trackAddUpiAction(
        action: String,
        skuCode: String,
        source: String,
        amountBeforeTax: String,
        isSaleOn: Boolean,
        packOnSale: Boolean,
        backPressOnJuspay: Boolean,
        amountAfterTax: String,
        talkTimeCredited: String?,
        extractUpiExtension: String
    )
}
