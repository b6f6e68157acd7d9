/*
 * Profile option with id 11 and the faq icon, which optionById(11) resolves back to this object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object Faq : UserProfileOption(
    id = 11,
    icon = R.drawable.faq,
    name = "FAQs",
    color = ComposeColor.Secondary
)
