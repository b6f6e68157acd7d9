/*
 * Switches the selected home filter by applying FilterSelectionReducer to the view model's state,
 * then clears the view model's visibleHostIds.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log

class UpdateSelectedFilter(
    private val viewModel: UserHomeViewModel,
    private val index: Int,
    private val type: Int
) {
    suspend operator fun invoke() {
        val isRealTime = viewModel.isRealTimeDataEnabled()
        // Re-selecting the filter that is already current passes the old filter id instead of the
        // current one.
        val selectedFilterId = if (viewModel.state.value.selectedFilterId != index)
            viewModel.state.value.selectedFilterId
        else
            viewModel.state.value.oldSelectedFilterId

        viewModel.updateState(
            FilterSelectionReducer(viewModel, index, isRealTime, selectedFilterId, type)
        )
        viewModel.visibleHostIds.clear()
        Log.d("UserHomeViewModel", "updateSelectedFilter: ${viewModel.getAllFilterIndex() == index}")
    }
}
