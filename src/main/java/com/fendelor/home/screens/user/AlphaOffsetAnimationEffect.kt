/*
 * Fades content in while easing it into place: one 400 ms FastOutSlowIn animation from 0 to 1
 * writes both the alpha state and the offset state on every frame.
 */
package com.fendelor.home.screens.user

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class AlphaOffsetAnimationEffect(
    private val alphaState: MutableState<Float>,
    private val offsetState: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val spec: TweenSpec<Float> = tween(durationMillis = 400, easing = FastOutSlowInEasing)

        animate(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = spec
        ) { value, _ ->
            alphaState.value = value
            // Offset falls as alpha rises: 18 at value 0, 9 at value 0.5, and 0 at value 1.
            offsetState.value = 18f * (1f - value)
        }
    }
}
