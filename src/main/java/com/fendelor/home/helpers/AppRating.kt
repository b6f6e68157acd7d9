/*
 * Profile menu option with id 2, a heart icon and orange color; optionById(2) returns this object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object AppRating : UserProfileOption(
    id = 2,
    icon = R.drawable.heart,
    name = "Love Connecto? Rate us",
    color = ComposeColor.Orange
)
