/*
 * Holds the date-of-birth step's state, starting from an empty DobSelectionState. It exposes
 * onboarding analytics by delegating to the injected bridge.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.DobSelectionState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class DobSelectionViewModel @Inject constructor(
    private val onBoardingEvents: OnBoardingEventsBridge
) : BaseViewModel<DobSelectionState, OnboardingSideEffect>(),
    OnBoardingEventsBridge by onBoardingEvents {

    /**
     * The year is read once from the default calendar when the view model is created and is not
     * refreshed later.
     */
    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    override fun createInitialState(): DobSelectionState {
        return DobSelectionState()
    }
}
