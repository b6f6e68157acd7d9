/*
 * Loads home metadata and spreads it across view-model state: filters with the real-time flag,
 * history data as a side effect, the applied filter list and an optional banner. The real-time
 * flag is read before the request, so it is stored in the same update as the filters. On success
 * the hide_category experiment is also looked up in a separate IO call, whether or not the body is
 * null.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.utilities.Log

class GetHomeMetaData(private val viewModel: UserHomeViewModel) {
    suspend operator fun invoke() {
        val isRealTimeEnabled = viewModel.showRealTimeData()
        viewModel.homeRepo.getUserHomeMetaData()
        .onSuccess { response ->
                viewModel.launchCallIO {
                    val hideCategory = viewModel.userExperimentUseCase.getUserExperiement("hide_category") == 1
                    viewModel.updateState { copy(hideHomeCategory = hideCategory) }
                }
                Log.d("UserHomeViewModel", "getHomeMetaData: $response")
                if (response == null) {
                    Log.d("UserHomeViewModel", "getHomeMetaData: response is null")
                } else {
                    viewModel.updateState {
                        copy(filterList = response.filters, showRealTimeAddition = isRealTimeEnabled)
                    }
                    viewModel.postSideEffect(UserHomeSideEffect.UpdateHistoryData(response.historyData))
                    Log.d("UserHomeViewModel", "updateFilterId: refresh")
                    viewModel.applyFilterList(response.filters)
                    // Only the second banner is used; with fewer than two banners getOrNull gives
                    // null and the banner state keeps its previous value.
                    val banner: BannerRedirection? = response.banners.getOrNull(1)
                    val imageUrl = banner?.imageUrl
                    if (!imageUrl.isNullOrEmpty()) {
                        viewModel.updateState { copy(banner = banner) }
                    }
                }
            }
            .onFailure { error ->
                Log.d("UserHomeViewModel", "getHomeMetaData: failure ${error.message}")
                viewModel.updateState {
                    copy()
                }
            }
    }
}
