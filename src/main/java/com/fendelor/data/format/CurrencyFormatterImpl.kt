/*
 * Builds price strings by prepending the currency symbol held in PaymentRuntimeState to an amount;
 * symbol and country lookups go straight to that state.
 */
package com.fendelor.data.format

import com.fendelor.data.runtime.PaymentRuntimeState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrencyFormatterImpl @Inject constructor(
    private val paymentRuntimeState: PaymentRuntimeState,
) : CurrencyFormatter {

    override suspend fun format(amount: String?): String {
        // With symbol "₹" and a null amount this yields "₹0"; a null symbol adds nothing, so "5"
        // stays "5".
        return "${getSymbol().orEmpty()}${amount ?: "0"}"
    }

    override fun formatSync(symbol: String, amount: String?): String {
        return "$symbol${amount ?: "0"}"
    }

    override suspend fun getSymbol(): String? {
        return paymentRuntimeState.getCurrencySymbol()
    }

    override suspend fun isCountryIndia(): Boolean? {
        return paymentRuntimeState.isCountryIndia()
    }
}
