/*
 * Contract for prefixing amounts with a currency symbol and reading currency and country state.
 */
package com.fendelor.data.format

interface CurrencyFormatter {

    suspend fun format(amount: String?): String

    fun formatSync(symbol: String, amount: String?): String

    suspend fun getSymbol(): String?

    suspend fun isCountryIndia(): Boolean?
}
