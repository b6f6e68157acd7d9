package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption

// Id, icon and text keep the defaults of UserProfileOption
data object UnSupported : UserProfileOption(
    color = ComposeColor.Transparent
)
