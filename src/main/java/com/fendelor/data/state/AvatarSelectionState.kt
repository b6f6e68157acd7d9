/*
 * Immutable state for choosing one avatar string from avatarList, tracked by value and by index.
 */
package com.fendelor.data.state

import com.fendelor.utilities.annotations.LoadingState

data class AvatarSelectionState(
    @LoadingState val loadingState: Int = 0,
    val isFinishEnabled: Boolean = false,
    val selectedAvatar: String = "",
    val selectedAvatarIndex: Int = -1,
    val avatarList: List<String> = listOf(),
    val pageSource: String = "",
)
