/*
 * Profile option with id 7 and the list icon; optionById(7) returns this singleton for that id.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object TermsAndCondition : UserProfileOption(
    id = 7,
    icon = R.drawable.list_end,
    name = "Terms & Conditions",
    color = ComposeColor.Secondary
)
