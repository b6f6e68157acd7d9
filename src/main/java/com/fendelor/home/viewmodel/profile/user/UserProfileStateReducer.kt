/*
 * Holds the state transforms used by the profile and call-history view models as extensions on an
 * empty object. Each value is a lambda with a state receiver that returns a copy, so it works as a
 * pure step handed to updateState. Some transforms act on UserProfileState and others on
 * UserCallHistoryState, and the two sets cannot be swapped.
 */
package com.fendelor.home.viewmodel.profile.user

import com.fendelor.data.local.profile.UserProfileDataLocal
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.helpers.optionById
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.utilities.annotations.LoadingState

// Namespace for the state transformations handed to updateState
object UserProfileStateReducer

/**
 * The order of this list is the menu order, so 13 shows third even though its id is the largest.
 */
val UserProfileStateReducer.SetOptions: UserProfileState.(UserProfileState) -> UserProfileState get() = { this.copy(optionList = listOf(0, 1, 13, 2, 3, 4).map { optionById(it) }) }
/**
 * Marks the load as SUCCESS and puts dateOfBirth both inside userResponse and in the separate dob
 * field, so both stay in step.
 */
fun UserProfileStateReducer.AppendUserData(userData: UserProfileDataLocal): UserProfileState.(UserProfileState) -> UserProfileState = {
    this.copy(
        loadingState = LoadingState.SUCCESS,
        userResponse = UserResponse(userId = userData.userId, name = userData.name, dateOfBirth = userData.dateOfBirth, avatar = userData.avatar),
        dob = userData.dateOfBirth,
        memberSince = userData.memberSince,
        sharingLink = userData.shareLink,
        language = userData.language
    )
}
/**
 * CleanAll and AppendLoading only turn refreshApiAfterDelete off and on and leave the selection as
 * it is.
 */
val UserProfileStateReducer.CleanAll: UserCallHistoryState.(UserCallHistoryState) -> UserCallHistoryState get() = { this.copy(refreshApiAfterDelete = false) }
val UserProfileStateReducer.AppendLoading: UserCallHistoryState.(UserCallHistoryState) -> UserCallHistoryState get() = { this.copy(refreshApiAfterDelete = true) }
/**
 * Unlike AppendLoading, this also empties selectedItems while setting the refresh flag.
 */
val UserProfileStateReducer.ResetCallHistory: UserCallHistoryState.(UserCallHistoryState) -> UserCallHistoryState
    get() = {
        copy(
            selectedItems = emptyList(),
            refreshApiAfterDelete = true
        )
    }
/**
 * A null isOnlineEnable is read as false, so isChecked is never left unset.
 */
val UserProfileStateReducer.UpdateVoVoipVisibility: UserCallHistoryState.(UserCallHistoryState) -> UserCallHistoryState
    get() = {
        val isVoEnabled = RuntimeConstants.isOnlineEnable
        copy(isChecked = isVoEnabled ?: false)
    }
/**
 * ErrorState, NoRecordError and Init all mark the load as failed.
 */
val UserProfileStateReducer.ErrorState: UserProfileState.(UserProfileState) -> UserProfileState get() = { this.copy(loadingState = LoadingState.FAILED) }
val UserProfileStateReducer.NoRecordError: UserProfileState.(UserProfileState) -> UserProfileState get() = { this.copy(loadingState = LoadingState.FAILED) }
val UserProfileStateReducer.Init: UserProfileState.(UserProfileState) -> UserProfileState get() = { this.copy(loadingState = LoadingState.FAILED) }

