/*
 * Shows a square profile picture with an optional indicator badge, and reports taps through
 * onClick. The image is loaded from imageUrl and drawn centred in the box, and the badge is drawn
 * over its lower right corner only when showDot is true.
 */
package com.fendelor.commonui.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun ProfileWithRedDot(
    modifier: Modifier = Modifier,
    imageUrl: String,
    showDot: Boolean,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // The 36dp box around a 32dp image leaves a 2dp margin on each side, so the white background
    // shows as a frame only when not selected and disappears when selected.
    Box(
        modifier = modifier
            .size(36.dp)
            .background(
                color = if (selected) ComposeColor.Transparent else ComposeColor.White,
                shape = ConnectoShapes.SquareShape
            )
            .clickableRipple(onClick, enabledRipple = false),
        contentAlignment = Alignment.Center
    ) {
        // Profile image
        ImageComposable(
            imageUrl = imageUrl,
            modifier = Modifier
                .size(32.dp)
                .clip(ConnectoShapes.SquareShape)

        )

        // Red dot indicator
        if (showDot) {
            // Declared after the profile image, the 16dp badge is drawn on top of it at the bottom
            // end corner.
            ImageComposable(
                imageRes = R.drawable.circle,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}
