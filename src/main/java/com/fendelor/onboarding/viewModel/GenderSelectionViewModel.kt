/*
 * A minimal gender-selection view model with no injected dependencies, which only gives
 * BaseViewModel an empty GenderSelectionState.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.GenderSelectionSideEffect
import com.fendelor.data.state.profile.GenderSelectionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GenderSelectionViewModel @Inject constructor() :
    BaseViewModel<GenderSelectionState, GenderSelectionSideEffect>() {
    override fun createInitialState(): GenderSelectionState {
       return GenderSelectionState()
    }
}
