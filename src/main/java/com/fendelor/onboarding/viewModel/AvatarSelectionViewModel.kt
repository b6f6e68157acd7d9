/*
 * Loads the avatar list and tracks which avatar is chosen, for both first-time onboarding and
 * profile editing. Creating the view model starts the fetch at once. loadingState is 0 while
 * loading, 1 after a successful load and 2 after a failure. Selection stores the avatar and its
 * index and enables the finish action. finishOnboarding and onBackPress use previousAvatar to tell
 * the edit flow (non-null) from onboarding (null), and only onboarding writes to the shared
 * onboarding user. Analytics calls go through the injected bridges by interface delegation.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.events.profile.EditProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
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
        getAvatars()
    }
    override fun createInitialState(): AvatarSelectionState {
        return AvatarSelectionState()
    }

    fun getAvatars(){
        launchCall {
            // Each fetch resets the state to loading, and this also happens on a retry.
            updateState { it.copy(loadingState = 0) }
            onboardingRepository
                .getAvatars()
                .onSuccess { response ->
                    if (response == null) return@onSuccess
                    Log.d("AvatarSelectionViewMode","getAvatar Success: $response")
                    // The list is stored before loadingState becomes 1, so success never shows an
                    // empty list from this fetch. A null response returns earlier, which leaves
                    // loadingState at 0.
                    updateState { it.copy(avatarList = response.avatarList) }
                    updateState { it.copy(loadingState = 1) }
                }.onFailure {
                    // Both callbacks given to handleError set loadingState to 2.
                    handleError(
                        it,
                        { updateState { state -> state.copy(loadingState = 2) } },
                        { updateState { state -> state.copy(loadingState = 2) } }
                    )
                    // A toast is posted only when the failure has a non-empty message.
                    if (!it.message.isNullOrEmpty())
                    postSideEffect(OnboardingSideEffect.ShowToastSideEffect(it.message.orEmpty()))
                }
        }
    }

    // Onboarding opens with nothing chosen.
    fun loadDefaultState() {
        // An index of -1 goes with the empty avatar to mean nothing is chosen, and finish stays
        // disabled until selectAvatar succeeds.
        updateState { it.copy(selectedAvatar = "", selectedAvatarIndex = -1, isFinishEnabled = false) }
        onAvatarScreenSeen()
    }

    fun setPageSource(pageSource: String?) {
        trackEditAvatarImpression(pageSource.orEmpty())
    }

    fun selectAvatar(index: Int, isEdit: Boolean, state: AvatarSelectionState, connectoViewModel: ConnectoViewModel) {
        // An index outside the list returns without any change, for example index 5 in a list of
        // 3.
        val avatar = state.avatarList.getOrNull(index) ?: return
        updateState { it.copy(selectedAvatar = avatar, selectedAvatarIndex = index, isFinishEnabled = true) }
        // The select event is tracked only in onboarding, not in the edit flow.
        if (!isEdit) onAvatarScreenAction("select", avatar, index, connectoViewModel.state.value.istrueCallerAvailable, connectoViewModel.state.value.mobileNumber)
    }

    /**
     * Proceed. From the profile ([previousAvatar] set) the chosen avatar goes back to the screen
     * that opened this one; in onboarding it joins the onboarding user and the language step
     * follows.
     */
    fun finishOnboarding(previousAvatar: String?, state: AvatarSelectionState, connectoViewModel: ConnectoViewModel) {
        if (previousAvatar != null) {
            // The edit flow sends the chosen avatar back through a BackPress side effect and
            // returns early, so the onboarding user is left untouched.
            trackEditAvatarAction(state.pageSource, previousAvatar, state.selectedAvatar)
            postSideEffect(OnboardingSideEffect.BackPress(state.selectedAvatar))
            return
        }
        connectoViewModel.onOnboardingAction(ActionType.SetUserAvatar(ActionValue.UserAvatar(state.selectedAvatar)))
        // The user is read after the avatar action has been dispatched. The avatar passed to
        // navigation comes from the state argument.
        val user = connectoViewModel.state.value.onboardingUser
        onAvatarScreenAction("proceed", state.selectedAvatar, state.selectedAvatarIndex, connectoViewModel.state.value.istrueCallerAvailable, connectoViewModel.state.value.mobileNumber)
        postSideEffect(OnboardingSideEffect.NavigateToLanguage(user.gender, user.nickName, user.dateOfBirth, state.selectedAvatar))
    }

    fun onBackPress(previousAvatar: String?, state: AvatarSelectionState, connectoViewModel: ConnectoViewModel, moveToPreviousScreen: () -> Unit) {
        // The back event is tracked only in onboarding, but moveToPreviousScreen runs in both
        // flows.
        if (previousAvatar == null) onAvatarScreenAction("back", state.selectedAvatar, state.selectedAvatarIndex, connectoViewModel.state.value.istrueCallerAvailable, connectoViewModel.state.value.mobileNumber)
        moveToPreviousScreen()
    }
}
