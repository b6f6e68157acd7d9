/*
 * Profile menu option with id 3 and the share icon, which optionById(3) maps back to this object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object AppSharing : UserProfileOption(
    id = 3,
    icon = R.drawable.share,
    name = "Share App",
    color = ComposeColor.Secondary
)
