/*
 * Profile option with id 6, labelled More Settings, which optionById(6) resolves back to this
 * object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object ProfileSettings : UserProfileOption(
    id = 6,
    icon = R.drawable.sliders_horizontal,
    name = "More Settings",
    color = ComposeColor.Secondary
)
