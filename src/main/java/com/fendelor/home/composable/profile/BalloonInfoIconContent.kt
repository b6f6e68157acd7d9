/*
 * Draws a small gray-tinted info icon that shows the given balloon tooltip below itself when
 * tapped.
 */
package com.fendelor.home.composable.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.home.R
import com.skydoves.balloon.compose.BalloonWindow

@Composable
internal fun BalloonInfoIconContent(balloonWindow: BalloonWindow) {
    // The click modifier comes before padding and size, so the tappable area is the 16dp icon plus
    // 8dp on each side, 32dp square.
    ImageComposable(
        modifier = Modifier
            .clickableRipple(content = balloonWindow::showAlignBottom)
            .padding(8.dp)
            .size(16.dp),
        icon = R.drawable.ic_info,
        colorFilter = ColorFilter.tint(ComposeColor.Gray),
    )
}
