package com.fendelor.home.viewmodel.user

class ExperimentVariantTask(private val homeViewModel: UserHomeViewModel) {
  suspend fun run() {
    val variant =
      homeViewModel.userExperimentUseCase.getUserExperiement(
        "feed_top_section"
      )
    val isVariantControl = variant == 1 || variant == 2

    val currency = homeViewModel.currencyFormatter.getSymbol()

    // Variants 1 and 2 count as control; any other returned value, including unexpected ones, does
    // not.
    homeViewModel.updateState {
      copy(experimentVariantId = variant, isVariantControl = isVariantControl, currency = currency)
    }
  }
}
