/*
 * Loads the currency symbol into both the property and the UI state. A failure is ignored and
 * leaves both unchanged.
 */
package com.fendelor.payout.viewmodel

internal suspend fun WithdrawMoneyViewModel.loadCurrencySymbol() {
    runCatching { currencyFormatter.getSymbol() }
        .onSuccess { symbol ->
            currencySymbol = symbol
            updateState { copy(currencySymbol = symbol) }
        }
}
