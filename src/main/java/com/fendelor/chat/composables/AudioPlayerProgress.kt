/*
 * Draws an audio playback progress bar that clamps the incoming progress into 0..1 and animates
 * towards it. Each new value eases linearly over 80 ms, and the caller's onSeek lambda is drawn as
 * the stop indicator. Nothing is drawn while progress is exactly zero.
 */
package com.fendelor.chat.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun audioPlayerProgress(modifier: Modifier,
                        backgroundColor: Color = ComposeColor.White,
                        progressColor:  Color = ComposeColor.Primary,
                        progress: Float,
                        onSeek: DrawScope.() -> Unit = {}) {
    // Clamps in two steps, so -0.3 becomes 0 and 1.4 becomes 1.
    var clampedProgress =
        if (progress < 0f)
            0f
        else progress

    clampedProgress =
        if (clampedProgress > 1f)
            1f
        else clampedProgress




     // A short animation smooths the jumps between successive playback position updates.
     val animatedProgress by animateFloatAsState(
        targetValue = clampedProgress,
        animationSpec = tween(durationMillis = 80, easing = LinearEasing),
        label = "ProgressAnimation"
    )

    // Tests the raw progress, so a negative input still draws a bar, held at 0.
    if(progress!=0f)
    androidx.compose.material3.LinearProgressIndicator(
        progress ={animatedProgress},
        modifier = modifier,
        color = progressColor,
        trackColor = backgroundColor,
        strokeCap = StrokeCap.Butt,
        drawStopIndicator = onSeek,
    )
}
