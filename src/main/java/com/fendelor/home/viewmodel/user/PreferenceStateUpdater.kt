/*
 * Reducer that records which preference marker was touched and whether it is selected. It also
 * re-reads the stored preference id at the moment updateState applies it.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.state.UserHomeState

internal class PreferenceStateUpdater(
    private val viewModel: UserHomeViewModel,
    private val index: Int,
    private val isSelected: Boolean,
    private val selectedPreferenceId: String,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val currentState = p1 as UserHomeState
        return currentState.copy(
            selectedPreferenceId = viewModel.dataStoreManager.getData(8, "") as String,
            preferenceIndexMarker = index,
            isPreferenceMarkerSelected = isSelected,
            selectedGenderAndSexId = selectedPreferenceId,
        )
    }
}
