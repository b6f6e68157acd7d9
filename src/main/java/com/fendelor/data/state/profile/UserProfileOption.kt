/*
 * Describes one profile menu entry; id and icon default to -1, so only color is required.
 */
package com.fendelor.data.state.profile

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.fendelor.utilities.annotations.profile.ProfileOptions

open class UserProfileOption(
    @ProfileOptions val id: Int = -1,
    @DrawableRes val icon: Int = -1,
    val name: String = "",
    val color: Color
)
