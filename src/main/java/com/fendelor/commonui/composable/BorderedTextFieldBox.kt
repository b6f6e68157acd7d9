/*
 * Draws a full-width, 44dp-high rounded box with a background fill and a 1dp border, and lays the
 * caller's field composable inside it, left-aligned and vertically centred.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BorderedTextFieldBox(
    backgroundColor: Color,
    cornerRadius: Dp,
    borderColor: Color,
    innerTextField: @Composable () -> Unit
) {
    // Modifier order matters: the first 1dp padding insets the whole box, the background and
    // border are then drawn on the 44dp area, and the final 12dp horizontal padding insets only
    // the content, not the border.
    Row(
        modifier = Modifier
            .padding(1.dp)
            .fillMaxWidth()
            .height(44.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(cornerRadius))
            .border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slot is the Row's only child, so it starts 12dp in from the border and is centred in
        // the 44dp height.
        innerTextField()
    }
}
