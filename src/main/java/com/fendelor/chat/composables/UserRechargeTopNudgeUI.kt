/*
 * Draws a banner row with the caller's message in the error color and a Recharge button that calls
 * onRechargeCilck when tapped. A gradient border outlines the bottom-cornered background.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun UserRechargeTopNudge(message: String, onRechargeCilck: () -> Unit) {

    // The four stops are evenly spaced and three of them are Primary. Along the default top-left
    // to bottom-right diagonal, the border stays Primary for two thirds and blends into Secondary
    // only in the last third.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            ComposeColor.Primary,
            ComposeColor.Primary,
            ComposeColor.Primary,
            ComposeColor.Secondary
        )
    )

    Row(
        modifier = Modifier
            .background(
                ComposeColor.Primary,
                ConnectoShapes.BottomCornersShape
            )
            .border(1.dp, gradientBrush, ConnectoShapes.BottomCornersShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // The weight uses fill = false, so the message takes only the width it needs, up to what
        // is left after the unweighted button is measured. Long text therefore wraps instead of
        // pushing the button out.
        Text(
            text = message,
            style = captionStyle,
            color = ComposeColor.Error,
            modifier = Modifier.Companion.weight(1f, fill = false)
        )

        // Clip comes before clickableRipple, so the ripple stays inside the shape. Padding comes
        // after it, so the whole padded area responds to taps.
        Text(
            text = "Recharge",
            modifier = Modifier
                .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                .clip(ConnectoShapes.SquareShape)
                .clickableRipple {
                    onRechargeCilck()
                }.padding(horizontal = 12.dp, vertical = 8.dp),
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
