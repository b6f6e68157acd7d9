package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Spacer(
    modifier: Modifier = Modifier,
    height: Dp = 1.dp,
    width: Dp = 0.dp,
    color: Color = Color(0x524A7BF7),
    verticalPadding: Dp = 1.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // Padding comes before background, so the padded area stays uncoloured. A width of 0.dp means
    // fill the available width.
    Box(
        modifier = modifier
            .padding(vertical = verticalPadding, horizontal = horizontalPadding)
            .background(color, RectangleShape)
            .height(height)
            .then(
                if (width == 0.dp) Modifier.fillMaxWidth() else Modifier.width(
                    width
                ),
            )
    )
}

@Composable
fun WidthSpacer(width: Dp) {
    // This is fully qualified because this file's own Spacer shadows the foundation one.
    androidx.compose.foundation.layout.Spacer(Modifier
        .width(width)
        .height(1.dp))
}

@Composable
fun BackgroundSpacer(height: Dp, color: Color, modifier: Modifier = Modifier) {
    // This draws a 1 dp wide coloured line inside 1 dp of uncoloured padding. A height of 0.dp
    // falls back to fillMaxWidth instead of a fixed height.
    Box(
        modifier = Modifier
            .padding(1.dp)
            .background(color, RectangleShape)
            .width(1.dp)
            .then(
                if (height == 0.dp) Modifier.fillMaxWidth() else Modifier.height(
                    height
                ),
            )
    )
}

@Composable
fun HeightSpacer(height: Dp) {
    androidx.compose.foundation.layout.Spacer(Modifier
        .height(height)
        .width(1.dp))
}
