/*
 * Draws a square microphone button whose look depends on showRecordButtonData. Invoking the object
 * inside composition builds the modifier chain, draws the icon and starts an effect keyed on
 * isRecordingActive that gets the caller's BalloonWindow.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.skydoves.balloon.compose.BalloonWindow
import kotlinx.coroutines.CoroutineScope

class SendButtonContent(
    val showRecordButtonData: Boolean,
    val scope: CoroutineScope,
    val isRecordingActive: Boolean,
    val onPressed: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(
        balloonWindow: BalloonWindow
    ) {
        val buttonSize = if (showRecordButtonData) 50.dp else 40.dp
        val backgroundModifier = if (showRecordButtonData) {
            Modifier
                .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
        } else {
            Modifier
                .border(1.dp, ComposeColor.Secondary, ConnectoShapes.SquareShape)
        }
        // The order of modifiers matters. Size fixes the outer box, and the background or border
        // fills that whole box. The 12 dp padding at the end only insets the icon, so the icon is
        // 26 dp in a 50 dp button and 16 dp in a 40 dp one. Because pointerInput is keyed on Unit,
        // its block is not restarted when scope or onPressed change.
        val modifier = Modifier
            .size(buttonSize)
            .pointerInput(Unit) { SendMessageLayoutPointerHandler(scope, onPressed) }
            .then(backgroundModifier)
            .padding(12.dp)

        ImageComposable(
            modifier = modifier,
            value = R.drawable.mic_filled,
            colorFilter = ColorFilter.tint(if (showRecordButtonData) ComposeColor.White else ComposeColor.Secondary)
        )

        // Since the effect is keyed on isRecordingActive, it is cancelled and relaunched each time
        // that flag changes.
        LaunchedEffect(isRecordingActive) {
            SendMessageLayoutTopEffect(isRecordingActive, balloonWindow)
        }
    }


}
