/*
 * Copies the runtime state's isCountryIndia() result into the view state's flag.
 */
package com.fendelor.payment.viewmodel

internal suspend fun performAction(viewModel: UserPaymentMethodsViewModel) {
    val isCountryIndia = viewModel.paymentRuntimeState.isCountryIndia()
    viewModel.updateState { copy(isCountryIndia = isCountryIndia) }
}
