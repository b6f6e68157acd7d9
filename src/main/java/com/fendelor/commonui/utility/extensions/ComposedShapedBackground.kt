/*
 * Gives a caller's modifier a fixed square size and a white fill drawn in the stored shape.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.fendelor.commonui.theme.ComposeColor

class ComposedShapedBackground(
    private val size: Dp,
    private val shape: Shape
) {
    operator fun invoke(modifier: Modifier): Modifier {
        // Size comes before background, so the white shape fills that fixed square.
        return modifier
            .size(size = size)
            .background(
                color = ComposeColor.White,
                shape = shape
            )
    }
}
