package com.fendelor.onboarding.viewModel

import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.events.profile.EditProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.utilities.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AvatarSelectionViewModel @Inject constructor(
    private val onboardingRepository: OnboardingRepo,
    private val onBoardingEvents: OnBoardingEventsBridge,
    private val editProfileEvents: EditProfileEventBridge
) : BaseViewModel<AvatarSelectionState, OnboardingSideEffect>(),
    OnBoardingEventsBridge by onBoardingEvents,
    EditProfileEventBridge by editProfileEvents {

    init {
        // Fetching starts as soon as the view model is created, so the first state seen is usually
        // loading.
        getAvatars()
    }
    override fun createInitialState(): AvatarSelectionState {
        return AvatarSelectionState()
    }

    fun getAvatars(){
        launchCall {
            // Any earlier error is cleared before each fetch, so a retry starts from a clean
            // state.
            updateState { it.copy(loadingState = 0) }
            onboardingRepository
                .getAvatars()
                .onSuccess { response ->
                    if (response == null) return@onSuccess
                    Log.d("AvatarSelectionViewMode","getAvatar Success: $response")
                    updateState { it.copy(avatarList = response.avatarList) }
                    updateState { it.copy(loadingState = 1) }
                }.onFailure {
                    // Both callbacks clear isLoading, so the loading flag ends whichever path
                    // handleError takes.
                    handleError(
                        it,
                        { updateState { state -> state.copy(loadingState = 2) } },
                        { updateState { state -> state.copy(loadingState = 2) } }
                    )
                    // A toast is posted only when the failure carries a non-empty message.
                    if (!it.message.isNullOrEmpty())
                    postSideEffect(OnboardingSideEffect.ShowToastSideEffect(it.message.orEmpty()))
                }
        }
    }
}
