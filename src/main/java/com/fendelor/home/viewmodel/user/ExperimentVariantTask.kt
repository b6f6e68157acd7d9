package com.fendelor.home.viewmodel.user

class ExperimentVariantTask(private val homeViewModel: UserHomeViewModel) {
  suspend fun run() {
    val variant =
      homeViewModel.userExperimentUseCase.getUserExperiement(
        "feed_top_section"
      )
    val currency = homeViewModel.currencyFormatter.getSymbol()

    // Variants 1 and 2 show the online-now section (fetchOnlineHosts checks the same values);
    // any other returned value, including unexpected ones, hides it.
    homeViewModel.updateState {
      copy(onlineNowAbValue = variant, currencySymbol = currency.orEmpty())
    }
  }
}
