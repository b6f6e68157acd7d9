/*
 * Holds profile screen state: the loading status, the user response, display strings and the
 * option list.
 */
package com.fendelor.data.state.profile

import androidx.compose.runtime.Stable
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.utilities.annotations.LoadingState

/**
 * balance starts as the text "0" while the other strings start empty.
 */
@Stable
data class UserProfileState(
    @LoadingState val loadingState: Int = 0,
    val userResponse: UserResponse = UserResponse(),
    val balance: String = "0",
    val dob: String = "",
    val memberSince: String = "",
    val sharingLink: String = "",
    val optionList: List<UserProfileOption> = listOf(),
    val language: String = "",
    val currentSource: String = "",
)
