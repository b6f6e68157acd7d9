/*
 * Turns a payment-init response into display strings and loads them into the payment-methods view
 * model. run() parses each amount field with parseDoubleOrZero and prefixes the symbol from
 * model.currencyFormatter. It builds sums such as before-tax plus extra talk time, or before-tax
 * plus coupon. If a client token is present, it starts the order through model.paymentDelegate.
 * Then it applies every string in one UserPaymentMethodsStateReducer and waits for that to finish.
 * Only after that does it sort the UPI apps, refresh the pay-enabled state and send a tracking
 * event that reads the updated state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.utilities.extension.formatCurrency
import com.fendelor.utilities.extension.formatFloorDecimals
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.parseDoubleOrZero

internal class InitialStatesUpdate(
    private val model: UserPaymentMethodsViewModel,
    private val response: PaymentInitResponse
) {

    suspend fun run() {
        // Use injected CurrencyFormatter for currency symbol
        val currencyIndicator = model.currencyFormatter.getSymbol()
        // The raw parsed number goes into the string without further formatting; only the saved
        // amount below goes through formatFloorDecimals.
        val beforeIndicatorAmt =
            "$currencyIndicator${response.amountBeforeTax.parseDoubleOrZero()}"
        val afterIndicatorAmt =
            "$currencyIndicator${response.amountAfterTax.parseDoubleOrZero()}"

        // The saved amount is after-tax minus before-tax, so after 118 and before 100 give 18
        // before formatting.
        val savedAmt =
            (response.amountAfterTax.parseDoubleOrZero() - response.amountBeforeTax.parseDoubleOrZero()).formatFloorDecimals()
        val savedAmtWithBracket = savedAmt.formatCurrency(currencyIndicator, savedAmt)

        val couponDiscountAmt = "$currencyIndicator${response.discountAmount.parseDoubleOrZero()}"

        val extraTalkTimeAmtStr = "$currencyIndicator${response.extraTalkTime.parseDoubleOrZero()}"
        // This is null only when extraTalkTime itself is null, while extraTalkTimeAmtStr above
        // always gets a string. Before-tax 100 and extra talk time 20 give the symbol followed by
        // the sum 120.
        val extraTalkTimeBeforeTaxStr =
            if (response.extraTalkTime != null)
                "$currencyIndicator${response.amountBeforeTax.parseDoubleOrZero() + response.extraTalkTime.parseDoubleOrZero()}"
            else null

        // Unlike the other amounts, this one has no currency symbol.
        val saleDiscountAmtStr =
            "${response.saleDiscountAmount.parseDoubleOrZero().formatOptionalDecimals()}"

        // The copy replaces couponDiscountAmt with a symbol-prefixed string, but hasCouponDiscount
        // reads the response's raw value. hasCouponDiscount is true only when that value parses as
        // a number above zero. So "5" gives true, while "0", "abc" and null give false. The whole
        // result is null when the response has no couponComponents.
        val couponComponentsUpdated =
            response.couponComponents?.copy(
                couponDiscountAmt = "$currencyIndicator${
                    response.couponComponents?.couponDiscountAmt.parseDoubleOrZero()
                }",
                hasCouponDiscount = response.couponComponents?.couponDiscountAmt?.toDoubleOrNull()
                    ?.let { it > 0 } ?: false,
            )

        // Coupon discount plus before-tax, with a missing coupon value parsed through
        // parseDoubleOrZero like the rest.
        val amtBeforeTaxPlusCouponValues =
            "$currencyIndicator${response.couponComponents?.couponDiscountAmt.parseDoubleOrZero() + response.amountBeforeTax.parseDoubleOrZero()}"

        // Despite the name, this adds discountAmount rather than the coupon value to the
        // before-tax amount.
        val amtBeforeTaxPlusCouponPlusDiscount =
            "$currencyIndicator${response.discountAmount.parseDoubleOrZero() + response.amountBeforeTax.parseDoubleOrZero()}"

        val amtBeforeTaxPlusDiscountChargeValues =
            "$currencyIndicator${response.amountBeforeTax.parseDoubleOrZero() + response.saleDiscountAmount.parseDoubleOrZero() + response.extraTalkTime.parseDoubleOrZero()}"

        // Sums the same three values as the previous string, with the last two grouped first.
        val totalSaleDiscountAmountStr = "$currencyIndicator${
            response.amountBeforeTax.parseDoubleOrZero() + (response.saleDiscountAmount.parseDoubleOrZero() + response.extraTalkTime.parseDoubleOrZero())
        }"

        // Coupon 10, extra talk time 20 and before-tax 100 give the symbol followed by 130.
        val totalPaymentAmountStr = "$currencyIndicator${
            response.couponComponents?.couponDiscountAmt.parseDoubleOrZero() + (response.extraTalkTime.parseDoubleOrZero() + response.amountBeforeTax.parseDoubleOrZero())
        }"

        // The order starts only for a non-null, non-empty token, and before the state update
        // below.
        response.juspayClientToken?.let { jusPayClientToken ->
            if (jusPayClientToken.isNotEmpty()) {
                model.paymentDelegate.startOrder(jusPayClientToken)
            }
        }

        // join suspends until this update completes, so the UPI sorting, pay-enabled check and
        // state reads that follow see the reduced state.
        model.updateState(
            UserPaymentMethodsStateReducer(
                response = response,
                currencyIndicatorStr = beforeIndicatorAmt,
                amountAfterTaxStr = afterIndicatorAmt,
                savedAmtStrWithBracket = savedAmtWithBracket,
                couponDiscountAmtStr = couponDiscountAmt,
                extraTalkTimeAmtStr = extraTalkTimeAmtStr,
                extraTalkTimeBeforeTaxStr = extraTalkTimeBeforeTaxStr,
                saleDiscountAmtStr = saleDiscountAmtStr,
                couponComponentsUpdated = couponComponentsUpdated,
                amtWithCouponBeforeTax = amtBeforeTaxPlusCouponValues,
                amtWithCouponBeforeTaxDiscount = amtBeforeTaxPlusCouponPlusDiscount,
                amtWithDiscountBeforeTax = amtBeforeTaxPlusDiscountChargeValues,
                totalDiscountAmtToDisplay = totalSaleDiscountAmountStr,
                totalPaymentAmount = totalPaymentAmountStr,
                showCouponDiscountAmt = couponComponentsUpdated != null && couponComponentsUpdated.hasCouponDiscount && couponComponentsUpdated.bestCoupon != null
            )
        ).join()

        // First parameter keeps its default value
        val upiAppsList = response.enabledUpiApps ?: listOf()
        model.sortAndFilterUpiApps(upiApps = upiAppsList)

        model.updatePayEnabledState()

        // Track payment method option action
        val payloadSource = model.source
        // Read after the join, so these values come from the state the reducer just produced.
        val payloadSkuCode = model.state.value.skuCode
        val payloadStainedRadarPayAmt = model.state.value.saleEnabled
        val payloadSaleAmountPresent = saleDiscountAmtStr.isNotEmpty()
        // True only when the best coupon exists and has a non-empty couponId.
        val payloadCouponAmountPresent = couponComponentsUpdated?.bestCoupon?.couponId.isNullOrEmpty().not()
        model.trackPaymentMethodOptionAction(
            source = payloadSource,
            skuCode = payloadSkuCode,
            currencyIndicator = beforeIndicatorAmt,
            amountAfterTaxStr = afterIndicatorAmt,
            extraTalkTimeStr = extraTalkTimeBeforeTaxStr,
            saleAmountPresent = payloadSaleAmountPresent,
            saleEnabled = payloadStainedRadarPayAmt,
            couponAmountPresent = payloadCouponAmountPresent
        )
    }


}
