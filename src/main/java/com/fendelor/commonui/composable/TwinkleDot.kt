/*
 * Draws a small solid dot centered in a larger glow circle that pulses between normal and 1.6
 * times its size while it stays in composition. A coroutine flips a boolean every 800 ms.
 * animateFloatAsState then tweens the scale toward the new target over the same 800 ms, so each
 * swell or shrink finishes just as the next one starts.
 */
package com.fendelor.commonui.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.theme.ComposeColor

import kotlinx.coroutines.delay

@Composable
@JvmName("TwinkleDot")
fun TwinkleDot(
    color: Color = ComposeColor.Success,
    glowColor: Color = ComposeColor.Surface,
    radius: Dp = 8.dp,        // inner dot size
    spacing: Dp = 16.dp,    // glow size
) {
    var expanded by remember { mutableStateOf(false) }
    // With the default sizes, the 16dp glow grows to 25.6dp at its peak.
    val scale by animateFloatAsState(
        targetValue = if (expanded) 1.6f else 1f,
        animationSpec = tween(800),
        label = ""
    )

    // Toggles the glow every 800 ms so it keeps pulsing
    LaunchedEffect(Unit) {
        // The loop ends only when the effect's coroutine is cancelled as the composable leaves
        // composition. The Unit key keeps recomposition from restarting it.
        while (true) {
            expanded = !expanded
            delay(800)
        }
    }

    // graphicsLayer scales everything drawn by this Box, including the inner dot, which grows from
    // 8dp to 12.8dp. The layout size stays at spacing, so the pulse draws past the bounds without
    // moving neighboring content.
    Box(
        modifier = Modifier
            .size(spacing)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .background(glowColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(radius)
                .background(color, CircleShape)
        )
    }
}
