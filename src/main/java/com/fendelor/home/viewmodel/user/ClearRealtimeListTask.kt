/*
 * Clears the real-time items and sets the carousel and scroll animation flags in a single state
 * update.
 */
package com.fendelor.home.viewmodel.user

class ClearRealtimeListTask(
  private val homeViewModel: UserHomeViewModel,
  private val isHomePageRefresh: Boolean,
  private val shouldScrollToTop: Boolean,
) {
  suspend fun run() {
    val viewModel = homeViewModel
    // Carousel motion starts only for a home-page refresh with real-time data enabled while the
    // selected filter equals getAllFilterIndex.
    val enabled =
      viewModel.isRealTimeDataEnabled() &&
        isHomePageRefresh &&
        viewModel.getAllFilterIndex() == viewModel.state.value.selectedFilterId
    viewModel.updateState {
      copy(
        isCarouselItemMoving = enabled,
        updateAnimItems = shouldScrollToTop,
        realTimeItems = emptyList(),
      )
    }
  }
}
