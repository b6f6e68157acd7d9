/*
 * Profile menu option with id 0, labelled Recents, which optionById(0) maps back to this object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object CallHistory : UserProfileOption(
    id = 0,
    icon = R.drawable.indicator,
    name = "Recents",
    color = ComposeColor.Secondary
)
