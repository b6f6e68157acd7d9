/*
 * Reads two experiment values and stores both in view state in a single update.
 */
package com.fendelor.payment.viewmodel

internal suspend fun getUserExperiments(viewModel: UserPaymentMethodsViewModel) {
    // The `as Int` cast throws if the experiment returns null or a non-Int.
    val showTaxBreakDown = viewModel.experimentUseCase.getUserExperiement("show_tax_break_down") as Int
    val showSlashedPriceForMobikwik = viewModel.experimentUseCase.getUserExperiement("slashed_price_wallet") as Int
    viewModel.updateState { copy(showTaxBreakDown = showTaxBreakDown, showSlashedPriceForMobikwik = showSlashedPriceForMobikwik) }
}
