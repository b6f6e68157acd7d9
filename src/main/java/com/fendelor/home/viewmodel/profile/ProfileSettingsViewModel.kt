/*
 * Drives the profile settings screen. On creation it reads a stored role value and an id, puts
 * them into ProfileSettingsState together with a fixed menu list, and then turns back presses and
 * menu taps into navigation side effects for the screen to act on. A FAQ tap reads the stored role
 * value again at tap time instead of taking it from the state.
 */
package com.fendelor.home.viewmodel.profile

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.profile.ProfileSettingsSideEffects
import com.fendelor.data.state.profile.ProfileSettingsState
import com.fendelor.home.helpers.DeleteAccount
import com.fendelor.home.helpers.Faq
import com.fendelor.home.helpers.Logout
import com.fendelor.home.helpers.PrivacyPolicy
import com.fendelor.home.helpers.TermsAndCondition
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileSettingsViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<ProfileSettingsState, ProfileSettingsSideEffects>() {

    /**
     * The casts assume the stored values are Int and Long; 1 and -1L are passed as defaults.
     */
    init {
        val userType = dataStoreManager.getData(1, 1) as Int
        val pendingCallId = dataStoreManager.getData(0, -1L) as Long
        updateState { onSettingsLoaded(userType, pendingCallId) }
    }

    override fun createInitialState(): ProfileSettingsState {
        return ProfileSettingsState()
    }

    fun onBackPress() {
        postSideEffect(ProfileSettingsSideEffects.BackPress)
    }

    /**
     * Ids outside 7 to 11 match no branch and do nothing, since the when has no else.
     */
    fun handleMenuClick(menuItemId: Int) {
        when (menuItemId) {
            7 -> postSideEffect(ProfileSettingsSideEffects.NavigateToTermsAndCondition)
            8 -> postSideEffect(ProfileSettingsSideEffects.NavigateToPrivacyPolicy)
            9 -> postSideEffect(ProfileSettingsSideEffects.NavigateToLogOutConfirmation)
            10 -> postSideEffect(ProfileSettingsSideEffects.NavigateToDeleteConfirmation)
            11 -> {
                // a stored value of 1 opens the user FAQ, anything else the creator FAQ
                if (dataStoreManager.getData(
                        1,
                        1
                    ) as Int == 1
                )
                    postSideEffect(ProfileSettingsSideEffects.NavigateToUserFaq)
                else
                    postSideEffect(ProfileSettingsSideEffects.NavigateToCreatorFaq)
            }
        }
    }
}

/**
 * The settings menu: FAQ, terms, privacy policy, logout and delete account (ids 11, 7, 8, 9, 10,
 * the ones handleMenuClick answers), for both roles.
 */
private fun ProfileSettingsState.onSettingsLoaded(userType: Int, userId: Long): ProfileSettingsState =
    copy(optionList = listOf(Faq, TermsAndCondition, PrivacyPolicy, Logout, DeleteAccount), userId = userId)
