package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.CreatorGoOnlineStepsSideEffect
import com.fendelor.data.state.CreatorGoOnlineStepsState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreatorGoOnlineStepsViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val genericUseCase: GenericUseCase,
) : BaseViewModel<CreatorGoOnlineStepsState, CreatorGoOnlineStepsSideEffect>() {

    override fun createInitialState(): CreatorGoOnlineStepsState {
        return CreatorGoOnlineStepsState()
    }

    fun nextClick() = goToNextStep()

    /** Back from the steps: to the previous step, or out of the flow from the first one. */
    fun onBackClick() {
        if (currentState.currentStep == 0) {
            postSideEffect(CreatorGoOnlineStepsSideEffect.GoBack)
        } else {
            val previous = CreatorGoOnlineStepNavigator(this, 1)
            updateState { previous(this) as CreatorGoOnlineStepsState }
        }
    }

    fun goToNextStep() {
        // leaving the last step puts the creator online
        if (currentState.currentStep + 1 > 2) {
            launchCall {
                val per = genericUseCase.isInternetAvailable()
                // if internet is not available
                if (per.not()) {
                    postSideEffect(CreatorGoOnlineStepsSideEffect.ShowToast("No Internet,please try again"))
                } else {
                    // Written only after the connectivity check passes, and before navigating to
                    // the waiting screen.
                    dataStoreManager.setData(3, true)
                    postSideEffect(CreatorGoOnlineStepsSideEffect.NavigateToOnlineWaiting)
                }
            }
        } else {
            // Runs only when no online attempt was launched above.
            updateState {
                copy(currentStep = currentStep + 1)
            }
        }
    }
}
