/*
 * Places one child inside a layout the size of maxWidth by maxHeight, below an anchor and kept
 * within the padding. It then writes the chosen top-left corner into arrowOffsetState, so whatever
 * reads that state can draw the arrow against the same spot.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

internal class ArrowMeasurePolicy(val maxWidth: Float, val padding: Float,
                                 val maxHeight: Float, val topOffset: Float,
                                 val gap: Float, val anchorX: Float,
                                 val arrowOffsetState: MutableState<Offset>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Only the first measurable is measured, with the incoming constraints unchanged, and an
        // empty list throws NoSuchElementException.
        val placeable = measurables.first().measure(constraints)

        val dialogWidth = minOf(placeable.width.toFloat(), maxWidth - 2 * padding)
        val dialogHeight = minOf(placeable.height.toFloat(), maxHeight - 2 * padding)

        val finalY = gap.dp.toPx() + topOffset
        val safeBottom = maxHeight - padding
        val overflow = finalY + dialogHeight > safeBottom
        // For example, with maxHeight 800, padding 16, dialogHeight 700 and finalY 116, the bottom
        // would sit at 816, past 784, so dialogY becomes 800 - 700 - 16 = 84.
        val dialogY = if (overflow) maxHeight - dialogHeight - padding else finalY

        // Centered on anchorX, then kept within the horizontal padding.
        val centeredX = maxOf(padding, minOf(anchorX - (dialogWidth / 2), maxWidth - padding - dialogWidth))

        // Update shared state for drawing arrow
        arrowOffsetState.value = Offset(centeredX, dialogY)

        return layout(maxWidth.toInt(), maxHeight.toInt()) {
            placeable.placeRelative(centeredX.toInt(), dialogY.toInt())
        }
    }
}
