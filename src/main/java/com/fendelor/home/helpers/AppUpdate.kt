/*
 * Profile option with id 5 that signals an available update, built from the UserProfileOption
 * constructor in the secondary color.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object AppUpdate : UserProfileOption(
    id = 5,
    icon = R.drawable.temp_nudge,
    name = "Update Available",
    color = ComposeColor.Secondary
)
