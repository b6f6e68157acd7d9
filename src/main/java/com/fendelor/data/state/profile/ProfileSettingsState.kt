/*
 * Immutable profile settings state holding option entries and a user id, defaulting to an empty
 * list and -1.
 */
package com.fendelor.data.state.profile

import androidx.compose.runtime.Stable

@Stable
data class ProfileSettingsState(
    val optionList: List<UserProfileOption> = emptyList(),
    val userId: Long = -1L
)
