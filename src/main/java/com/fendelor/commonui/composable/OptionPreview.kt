/*
 * Draws one option tile: a 64 dp box in the square shape holding a tinted 32 dp icon, with the
 * option name in white below it. The box and icon colours are chosen from style and from whether
 * state equals zero.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun OptionPreview(
    modifier: Modifier = Modifier,
    name: String,
    imageRes: Int,
    state: Int,
    style: Int
) {
    // Only state 0 counts as enabled, and any other value is treated as disabled.
    val isEnable = state == 0
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(
                    when(style) {
                        // Styles 0 and 1 switch the background with state. Style 2 ignores state,
                        // and any other style falls back to white.
                        0 -> if(isEnable) ComposeColor.Error else ComposeColor.Secondary
                        1 -> if(isEnable) ComposeColor.Secondary else ComposeColor.White
                        2 -> ComposeColor.Silver
                        else -> ComposeColor.White
                    }, ConnectoShapes.SquareShape
                ),
            contentAlignment = Alignment.Center
        ) {
            ImageComposable(
                modifier = Modifier.align(Alignment.Center).size(32.dp),
                image = imageRes,
                colorFilter = ColorFilter.tint(
                    when(style) {
                        // Example: style 1 enabled gives a white icon on Secondary, while disabled
                        // gives a Secondary icon on White, so the pair inverts.
                        0 -> ComposeColor.White
                        1 -> if(isEnable) ComposeColor.White else ComposeColor.Secondary
                        2 -> ComposeColor.Gray
                        else -> ComposeColor.Secondary
                    }
                )
            )
        }
        // The name is always white, whatever style and state pick for the tile.
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = name,
            color = ComposeColor.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
