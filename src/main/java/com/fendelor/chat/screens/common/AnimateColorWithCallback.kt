/*
 * Drives a one-shot highlight: a true [shouldAnimate] arms a flag, the target color alternates
 * with the parity of a loop counter, and each finished 300 ms tween bumps the counter, which flips
 * the target and starts the next tween. After six finishes the flag and counter reset and
 * onComplete runs.
 */
package com.fendelor.chat.screens.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.theme.ComposeColor

/**
 * Flashes between the highlight and the base color three times once [shouldAnimate] is true,
 * then calls [onComplete].
 * @param shouldAnimate starts the highlight when true
 * @param onComplete called after the last flash
 * @return the animated color
 */
@Composable
fun animateAsColor(
    shouldAnimate: Boolean,
    onComplete: () -> Unit
): State<Color> {
    val shouldAnimateHighlightColor = remember { mutableStateOf(false) }
    val animationLoopCount = remember { mutableIntStateOf(0) }
    LaunchedEffect(shouldAnimate) {
        // Skips re-arming while a run is in progress; because the effect is keyed on
        // shouldAnimate, a value that stays true after completion starts no new run until it turns
        // false and then true again.
        if (shouldAnimate && !shouldAnimateHighlightColor.value) {
            shouldAnimateHighlightColor.value = true
            animationLoopCount.intValue = 0
        }
    }
    val color by animateColorAsState(
        targetValue = if (shouldAnimateHighlightColor.value) {
            // Counts 0, 2 and 4 give Mint, while 1, 3 and 5 give Gray, so six 300 ms tweens make
            // three flashes in about 1800 ms and end on Gray.
            if (animationLoopCount.intValue % 2 == 0) {
                ComposeColor.Mint
            } else {
                ComposeColor.Gray
            }
        } else {
            ComposeColor.Gray
        },
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "colorHighlight",
        finishedListener = {
            if (shouldAnimateHighlightColor.value) {
                animationLoopCount.intValue++
                if (animationLoopCount.intValue >= 6) {
                    animationLoopCount.intValue = 0
                    shouldAnimateHighlightColor.value = false
                    onComplete()
                }
            }
        }
    )

    // Reading the animated color inside derivedStateOf makes the returned state follow every
    // animation frame.
    return remember { derivedStateOf { Color(color.value) } }
}
