/*
 * Profile menu option with id 4 and the settings icon; optionById(4) returns this same singleton.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object ContactUs : UserProfileOption(
    id = 4,
    icon = R.drawable.settings,
    name = "Contact Us",
    color = ComposeColor.Secondary
)
