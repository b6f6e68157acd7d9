/*
 * Profile option with id 13 and the globe icon; optionById(13) returns this singleton rather than
 * CreatorEditLanguage.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object EditLanguage : UserProfileOption(
    id = 13,
    icon = R.drawable.globe,
    name = "Change Language",
    color = ComposeColor.Secondary,
)
