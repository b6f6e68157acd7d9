/*
 * Loads the user's profile through ProfileUseCase and folds the result into UserProfileState with
 * the transforms in UserProfileStateReducer. Clicks on the profile screen each log an analytics
 * event and then post a one-shot side effect for the UI to act on. The event's page source always
 * comes from state.value.currentSource at click time. init fills the option list before anything
 * else runs, while the profile itself loads only when loadProfileDetails or retry is called. Error
 * handling is passed to handleError with separate outcomes for network and other failures.
 */
package com.fendelor.home.viewmodel.profile.user

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.sideEffect.profile.UserProfileSideEffect
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.profile.ProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserProfileMainViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    val freshDeskManager: FreshDeskManager,
    val paymentRepository: PaymentRepository,
    private val profileEventBridge: ProfileEventBridge,
    val globalRecordsManager: GlobalRecordsManager
) : BaseViewModel<UserProfileState, UserProfileSideEffect>(), ProfileEventBridge by profileEventBridge {
    /**
     * Runs once per instance, so the menu ids 0, 1, 13, 2, 3 and 4 are in optionList before any
     * profile data arrives.
     */
    init {
        updateState(UserProfileStateReducer.SetOptions)
    }

    override fun createInitialState(): UserProfileState = UserProfileState()
    /**
     * The class already delegates ProfileEventBridge to profileEventBridge, so this override
     * forwards to the same object explicitly.
     */
    override fun trackProfileAction(action: String, pageSource: String) {
        profileEventBridge.trackProfileAction(action = action, pageSource = pageSource)
    }
    fun loadProfileDetails() {
        launchCall {
            profileUseCase.getUserProfile()
                .onSuccess {
                    // A successful but null result is a failed load. return@launchCall leaves the
                    // whole launched block, so AppendUserData is skipped.
                    val localData = it ?: run {
                        updateState(UserProfileStateReducer.ErrorState)
                        return@launchCall
                    }

                    updateState(UserProfileStateReducer.AppendUserData(userData = localData))
                }
                .onFailure {
                    // Failures go to handleError, which is given NoRecordError (network error) and
                    // Init (any other error) as its two outcomes.
                    handleError(
                        it,
                        onInternetException = { updateState(UserProfileStateReducer.NoRecordError) },
                        onError = { updateState(UserProfileStateReducer.Init) }
                    )
                }
        }
    }
    /**
     * retry starts a fresh load with no extra reset, so the state keeps FAILED until the new
     * result arrives.
     */
    fun retry() = loadProfileDetails()

    fun onEditClick() {
        trackProfileAction("profile_edit_profile", state.value.currentSource)
        // Reads the last loaded profile, so before a successful load the values come from
        // UserProfileState's initial userResponse.
        val userInfo = state.value.userResponse
        // orEmpty turns a null avatar, birth date or name into an empty string, so EditProfile
        // never receives null fields.
        postSideEffect(
            UserProfileSideEffect.EditProfile(
                avatar = userInfo.avatar.orEmpty(),
                dateOfBirth = userInfo.dateOfBirth.orEmpty(),
                name = userInfo.name.orEmpty(),
                pageSource = state.value.currentSource,
            )
        )
    }

    fun onClick(action: UserProfileAction) {
        when (action) {
            UserProfileAction.OnAddBalance -> {
                trackProfileAction("profile_add_balance", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.AddBalance)
            }
            // Routing through the menu handler means OnUpdate logs profile_app_update and posts
            // UpdateApp, exactly as menu item 5 does.
            UserProfileAction.OnUpdate -> onMenuItemClicked(5)
        }
    }

    /**
     * An id without a branch, such as 7 or -1, does nothing: no event is logged and no side effect
     * is posted. Ids 5 and 6 are not among the ids SetOptions puts in the menu, so 5 is reached
     * through OnUpdate and 6 only when a caller passes it directly.
     */
    fun onMenuItemClicked(itemId: Int) {
        when (itemId) {
            0 -> {
                trackProfileAction("profile_call_history", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.CallHistory)
            }

            1 -> {
                trackProfileAction("profile_transactions", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.Transactions)
            }

            13 -> {
                trackProfileAction("profile_change_language", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.EditLanguage)
            }

            2 -> {
                trackProfileAction("profile_rate_us", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.RateApp)
            }

            3 -> {
                trackProfileAction("profile_share_app", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.ShareApp)
            }

            4 -> {
                trackProfileAction("profile_contact_us", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.ContactUs)
            }

            5 -> {
                trackProfileAction("profile_app_update", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.UpdateApp)
            }

            6 -> {
                trackProfileAction("profile_settings", state.value.currentSource)
                postSideEffect(UserProfileSideEffect.ProfileSettings(1))
            }
        }
    }
}

/** The profile card's buttons. */
sealed interface UserProfileAction {
    data object OnAddBalance : UserProfileAction
    data object OnUpdate : UserProfileAction
}
