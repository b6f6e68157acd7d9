/*
 * Profile option with id 10, the only option here colored ComposeColor.Error; optionById(10)
 * returns it.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object DeleteAccount : UserProfileOption(
    id = 10,
    icon = R.drawable.power,
    name = "Delete Account",
    color = ComposeColor.Error
)
