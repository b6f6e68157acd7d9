package com.fendelor.commonui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.skydoves.balloon.compose.BalloonWindow

/**
 * Holds an icon click callback and an [enabled] flag for use with a balloon.
 *
 * [invoke] receives the [BalloonWindow] from the balloon content lambda, renders a
 * 24dp clickable icon and re-runs the balloon effect whenever [enabled] changes.
 * [composedClickable] returns a clickable [Modifier] without indication.
 *
 * @param onImageClick Callback fired when the icon is clicked.
 * @param enabled Key of the balloon effect, and the enabled state of [composedClickable].
 */
class BalloonIconClickable(
    private val onImageClick: () -> Unit,
    private val enabled: Boolean
) {
    /** Renders the clickable icon and runs the balloon effect keyed on [enabled]. */
    @Composable
    operator fun invoke(balloonWindow: BalloonWindow) {
        // 2131231088 is passed as the image as it stands. The icon's click goes through
        // clickableRipple, while composedClickable below gives a separate clickable with no
        // indication.
        ImageComposable(
            modifier = clickableRipple(3, Modifier.size(24.dp), onImageClick, false),
            image = 2131231088
        )
        // Keyed on enabled, the effect is cancelled and restarted only when enabled changes.
        // Recomposing with the same value leaves the balloon as it is.
        LaunchedEffect(key1 = enabled, block = {
            balloonWindow.showBalloonEffect(
                componentShown = enabled
            )
        })
    }

    /** Returns a clickable [Modifier] with no indication. */
    fun composedClickable(
        modifier: Modifier
    ): Modifier {
        // composed is needed because remember must run inside composition. Each modified element
        // then keeps its own interaction source.
        return modifier.composed {
            clickable(
                interactionSource = remember {
                    // Remembered so the same source survives recomposition instead of being
                    // recreated on every pass.
                    MutableInteractionSource()
                },
                indication = null,
                enabled = enabled,
                onClick = onImageClick
            )
        }
    }
}

/** Shows the balloon below its anchor while [componentShown] is true, and dismisses it otherwise. */
private fun BalloonWindow.showBalloonEffect(componentShown: Boolean) {
    if (componentShown) showAlignBottom() else dismiss()
}
