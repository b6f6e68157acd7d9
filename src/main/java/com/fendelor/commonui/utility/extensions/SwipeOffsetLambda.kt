/*
 * Turns an animated float into a horizontal pixel offset, used as a lambda offset so the value is
 * read when the content is placed.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class SwipeOffsetLambda(
    val animatable: Animatable<Float, AnimationVector1D>,
    val mode: Int,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return when (mode) {
            // Either mode rounds the value and ignores density, so 37.6 becomes IntOffset(38, 0).
            0 -> IntOffset(animatable.value.roundToInt(), 0)
            else -> IntOffset(animatable.value.roundToInt(), 0)
        }
    }
}
