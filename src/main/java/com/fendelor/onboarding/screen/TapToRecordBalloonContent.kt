/*
 * Draws the content of a tooltip balloon: a 100dp microphone tile. When state is 1, the tile is
 * coloured secondary, and a tap dismisses the balloon and then runs the enabled callback. Any
 * other state gives a slate tile that ignores taps. An effect keyed on contentView shows the
 * balloon above its anchor when contentView is true.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.onboarding.R
import com.skydoves.balloon.compose.BalloonWindow

class TapToRecordBalloonContent(val state: Int, val enabled: () -> Unit, val contentView: Boolean) {
    @Composable
    operator fun invoke(balloonWindow: BalloonWindow) {
        val isTipClickable = state == 1
        ImageComposable(
            modifier =
                Modifier
                    .size(100.dp)
                    .background(
                        if (isTipClickable) ComposeColor.Secondary else ComposeColor.Slate,
                        ConnectoShapes.SquareShape,
                    ).clip(ConnectoShapes.SquareShape)
                    .clickableRipple(
                        onClick = {
                            balloonWindow.dismiss()
                            enabled()
                        },
                        enabled = isTipClickable,
                    ).padding(20.dp),
            id = R.drawable.ic_mic_white,
        )

        // Because contentView is the key, a change from false to true restarts the effect and
        // shows the balloon. A value that stays true across recompositions does not show it again.
        LaunchedEffect(contentView) {
            if (contentView) {
                balloonWindow.showAlignTop()
            }
        }
    }
}
