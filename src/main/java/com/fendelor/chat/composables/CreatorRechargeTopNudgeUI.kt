/*
 * Draws a fixed warning banner for the creator chat with no parameters or state, so it shows the
 * same text whenever composed. A row with bottom-rounded corners holds a small icon and a caption
 * in the error colour.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle

/**
 * Banner telling the creator that the user's talktime is expiring: primary
 * background with a gradient border, lightning icon on the leading edge and
 * the caption text filling the rest of the row.
 */
@Composable
fun RechargeTopNudge() {
    // Background and border come before padding, so the 16 by 12 dp inset sits inside the fill and
    // outline. In the gradient, four colours spaced evenly keep primary through the first
    // two-thirds, then fade to secondary from top-left to bottom-right.
    Row(
        modifier = Modifier
            .background(ComposeColor.Primary, ConnectoShapes.BottomCornersShape)
            .border(
                1.dp,
                Brush.linearGradient(
                    listOf(
                        ComposeColor.Primary,
                        ComposeColor.Primary,
                        ComposeColor.Primary,
                        ComposeColor.Secondary
                    )
                ),
                ConnectoShapes.BottomCornersShape
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed at 16 dp and kept 8 dp from the text by the row spacing.
        ImageComposable(
            modifier = Modifier.size(16.dp),
            drawableId = R.drawable.icon_lightning
        )
        // With weight fill false, the text wraps within the space left after the icon instead of
        // stretching to fill it.
        Text(
            text = "User talktime is expiring! Prompt him to recharge to continue texting you.",
            style = captionStyle,
            color = ComposeColor.Error,
            modifier = Modifier.weight(1f, false)
        )
    }
}
