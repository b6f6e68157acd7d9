/*
 * Renders an in-chat activity bubble chosen by mediaType: 1 shows three bouncing dots, 2 shows a
 * blinking microphone, and any other value, including the default -1, emits nothing. Both bubbles
 * use the same padded, bordered, drawer-shaped background. Each drives its motion from an infinite
 * transition remembered inside its Row.
 */
package com.fendelor.chat.composables

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun TypingIndicator(mediaType: Int = -1) {

    when (mediaType) {
        1 -> {

            Row(
                modifier = Modifier.Companion
                    .padding(horizontal = 16.dp)
                    .background(ComposeColor.Primary, ConnectoShapes.DrawerShape)
                    .border(1.dp, ComposeColor.Secondary, ConnectoShapes.DrawerShape)
                    .padding(horizontal = 20.dp, vertical = 18.dp),
                verticalAlignment = Alignment.Companion.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {

                val infiniteTransition = rememberInfiniteTransition(label = "TypingDots")

                // The list is constant. Its size and order must stay fixed because each
                // animateFloat call below is tied to its position in composition. Its values also
                // make each animation label unique.
                val delays by remember { mutableStateOf(listOf(300, 320, 340)) }

                // Each dot waits for its delay, rises from 0 to -10 px over the default 300 ms
                // tween, then snaps back under Restart. The delay is part of every cycle, so the
                // periods are 600, 620 and 640 ms. As a result the dots drift relative to each
                // other instead of keeping a fixed phase.
                delays.forEach { delay ->
                    val angle by infiniteTransition.animateFloat(
                        initialValue = 0f,
                        targetValue = -10f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(delayMillis = delay),
                            repeatMode = RepeatMode.Restart
                        ),
                        label = "DotOffset$delay"
                    )

                    Box(
                        modifier = Modifier.Companion
                            .size(6.dp)
                            .graphicsLayer { translationY = angle }
                            .background(ComposeColor.Silver, ConnectoShapes.SquareShape)
                    )
                }
            }
        }

        2 -> {
            Row(
                modifier = Modifier.Companion
                    .padding(horizontal = 16.dp)
                    .background(ComposeColor.Primary, ConnectoShapes.DrawerShape)
                    .border(1.dp, ComposeColor.Secondary, ConnectoShapes.DrawerShape)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.Companion.CenterVertically
            ) {
                val infiniteTransition = rememberInfiniteTransition("Recording Audio")
                // Alpha climbs from 0 to 1 over 600 ms and then jumps back to 0. This gives a
                // repeated fade-in blink rather than a smooth back-and-forth pulse.
                val alpha by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 600),
                        repeatMode = RepeatMode.Restart
                    )
                )
                ImageComposable(
                    modifier = Modifier.Companion
                        .size(16.dp)
                        .graphicsLayer { this.alpha = alpha },
                    value = R.drawable.mic_filled
                )
            }
        }
    }

}
