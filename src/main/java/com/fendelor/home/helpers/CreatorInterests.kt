/*
 * Profile option with id 16, the highest id optionById handles; any larger id falls to
 * UnSupported.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object CreatorInterests : UserProfileOption(
    id = 16,
    icon = R.drawable.hash,
    name = "Your Interests",
    color = ComposeColor.Secondary
)
