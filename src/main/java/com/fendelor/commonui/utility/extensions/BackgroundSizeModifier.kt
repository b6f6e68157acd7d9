/*
 * Sizes a composable and paints a white background in a given shape, where -1 dp on either axis
 * means fill the available space instead of a fixed size.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

class BackgroundSizeModifier(val width: Dp, val height: Dp, val shape: Shape) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Size is applied before background so the white shape covers exactly the sized area; for
        // example, width 120.dp and height -1.dp give a 120 dp wide, full-height white shape.
        return modifier
            .then( // A width of -1 dp means fill the maximum width
                if (width == (-1).dp) Modifier.fillMaxWidth() else Modifier.width(width)
            )
            .then( // A height of -1 dp means fill the maximum height
                 if (height == (-1).dp) Modifier.fillMaxHeight() else Modifier.height(height)
            )
            .background(ComposeColor.White, shape)
    }
}
