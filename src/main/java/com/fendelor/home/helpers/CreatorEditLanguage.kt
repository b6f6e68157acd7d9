/*
 * Profile option with id 15 that shares EditLanguage's globe icon; optionById(15) maps back to it,
 * not to EditLanguage.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object CreatorEditLanguage : UserProfileOption(
    id = 15,
    icon = R.drawable.globe,
    name = "Secondary Language",
    color = ComposeColor.Secondary
)
