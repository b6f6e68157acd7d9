/*
 * Profile option with id 8 and the shield icon; optionById(8) returns this singleton for that id.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object PrivacyPolicy : UserProfileOption(
    id = 8,
    icon = R.drawable.shield_security,
    name = "Privacy Policy",
    color = ComposeColor.Secondary
)
