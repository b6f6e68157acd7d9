/*
 * Holds a dialog button's label, filled-or-outlined style and color; the defaults give an empty,
 * transparent outline.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.theme.ComposeColor

@Stable
data class ButtonData(
    val text: String = "",
    val isFilled: Boolean = false,
    val color: Color = ComposeColor.Transparent
)
