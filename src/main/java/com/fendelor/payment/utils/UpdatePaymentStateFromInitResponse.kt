/*
 * The extension launches a coroutine in viewModelScope and returns at once. The coroutine turns
 * the init response's amount fields into symbol-prefixed strings and writes them, along with the
 * UPI lists, token and flags, through updateState. Then it re-sorts the UPI apps against the list
 * it just stored.
 */
package com.fendelor.payment.utils

import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.utilities.extension.formatCurrency
import com.fendelor.utilities.extension.formatFloorDecimals
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.parseDoubleOrZero

import kotlinx.coroutines.launch

/**
 * Updates payment state from API init response (amounts, UPI apps, token, flags).
 */
internal fun WelcomePackUseCase.updatePaymentStateFromInitResponse(
        response: PaymentInitResponse
    ) {
        viewModelScope.launch {
            // A null symbol becomes empty, so the amounts below carry no prefix.
            val currencySymbol = currencyFormatter.getSymbol().orEmpty()
            // Concatenating a Double uses its toString, so symbol "$" with amount 99 gives
            // "$99.0".
            val amountBeforeTaxFormatted = currencySymbol + response.amountBeforeTax.parseDoubleOrZero()
            val amountAfterTaxFormatted = currencySymbol + response.amountAfterTax.parseDoubleOrZero()
            // This is after-tax minus before-tax. For example, 118 minus 100 gives 18.0. The
            // formatted result is stored as gstAmount, not youSavedAmount.
            val savingsAmount = response.amountAfterTax.parseDoubleOrZero() -
                    response.amountBeforeTax.parseDoubleOrZero()
            val formattedSavingsAmount = savingsAmount.formatFloorDecimals()
            val youSavedFormatted = formattedSavingsAmount.formatCurrency(currencySymbol, formattedSavingsAmount)
            val discountFormatted = currencySymbol + response.discountAmount.parseDoubleOrZero()
            // This is built even when extraTalkTime is null. Only the total below checks for null.
            val formattedExtraTalkTime = currencySymbol + response.extraTalkTime.parseDoubleOrZero()
            // For example, before-tax 100 and extra talk time 20 give "$120.0". A null
            // extraTalkTime yields null, which clears amountAfterExtraTalkTime.
            val totalPayableFormatted = if (response.extraTalkTime != null) {
                currencySymbol + (response.amountBeforeTax.parseDoubleOrZero() +
                        response.extraTalkTime.parseDoubleOrZero())
            } else null
            // Missing fields fall back to defaults: UPI enabled, collect not disabled, QR off,
            // empty lists and an empty token.
            updateState { copy(
                sourceUpiAppsList = response.enabledUpiApps ?: emptyList(),
                jusPayClientToken = response.juspayClientToken ?: "",
                isUpiCollectDisabled = response.isUpiCollectDisabled ?: false,
                isUpiEnabled = response.isUpiEnabled ?: true,
                isQREnabled = response.isQrEnabled ?: false,
                amountBeforeTax = amountBeforeTaxFormatted,
                amountAfterTax = amountAfterTaxFormatted,
                gstAmount = youSavedFormatted,
                discountAmount = discountFormatted,
                taxComponents = response.taxComponents ?: emptyList(),
                couponComponents = response.couponComponents,
                saleDiscountAmount = response.saleDiscountAmount.parseDoubleOrZero().formatOptionalDecimals(),
                extraTalkTime = formattedExtraTalkTime,
                amountAfterExtraTalkTime = totalPayableFormatted,
                currencySymbol = currencySymbol
            ) }
            // This runs after updateState in the same coroutine, so it sorts the newly stored
            // sourceUpiAppsList.
            sortAndFilterUpiApps()
        }
    }
