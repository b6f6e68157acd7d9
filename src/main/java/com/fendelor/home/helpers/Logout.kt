/*
 * Profile option with id 9 and the logout icon; optionById(9) maps the stored id back to it.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object Logout : UserProfileOption(
    id = 9,
    icon = R.drawable.logout,
    name = "Logout",
    color = ComposeColor.Secondary
)
