/*
 * Holds avatar choices and the current pick; selectedAvatar is nullable but defaults to empty.
 */
package com.fendelor.data.state.profile

data class GenderSelectionState(
    val avatarList: List<String> = emptyList(),
    val selectedAvatar: String? = ""
)
