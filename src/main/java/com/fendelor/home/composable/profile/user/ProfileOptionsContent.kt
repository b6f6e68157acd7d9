/*
 * Adds the profile settings options to a lazy list: an instance is passed where a LazyListScope
 * function is expected, and each call emits one item per option in the current state's option
 * list.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.fendelor.data.state.profile.ProfileSettingsState
import com.fendelor.home.viewmodel.profile.ProfileSettingsViewModel

/**
 * Profile settings option list content
 */

internal class ProfileOptionsContent(
    private val optionsState: State<ProfileSettingsState>,
    private val viewModel: ProfileSettingsViewModel
): (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val optionList = optionsState.value.optionList
        val size = optionList.size
        val contentType = profileSettingsContentType(optionList)
        val itemContent = profileSettingsItemContent(optionList,viewModel)
        // A null key lets the lazy list key items by their position.
        scope.items(
            count = size,
            key = null,
            contentType = contentType,
            itemContent = itemContent,
        )
    }
}
