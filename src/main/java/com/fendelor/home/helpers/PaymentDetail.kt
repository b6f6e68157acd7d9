/*
 * Profile option with id 14 and the rupees icon, which optionById(14) resolves back to this
 * object.
 */
package com.fendelor.home.helpers

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.UserProfileOption
import com.fendelor.home.R

data object PaymentDetail : UserProfileOption(
    id = 14,
    icon = R.drawable.rupees,
    name = "Payment Details",
    color = ComposeColor.Secondary
)
