/*
 * Holds one menu slot's tint, title and icon id. The defaults give a transparent, untitled slot
 * with the default icon.
 */
package com.fendelor.commonui.composable.dropDown

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor

@Stable
data class DropDownOptions(
    val tintColor: Color = ComposeColor.Transparent,
    val title: String = "",
    val icon: Int = R.drawable.ic_user_instagram
)
