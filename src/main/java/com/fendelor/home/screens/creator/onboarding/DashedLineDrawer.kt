/*
 * Draws one line across the full width at the top edge of a DrawScope, solid or dashed; as a
 * (DrawScope) -> Unit it fits any draw lambda.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a horizontal line along the top edge — solid or dashed. */
internal class DashedLineDrawer(
    private val dashOn: Float,
    private val dashOff: Float,
    private val color: androidx.compose.ui.graphics.Color,
    private val strokeWidth: Float,
    private val dashed: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Dashes alternate with gaps from phase 0, so dashOn 10 and dashOff 5 draw 0–10, skip
        // 10–15 and repeat every 15 px.
        val pathEffect = android.graphics.DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
        // Round caps stretch each dash by half strokeWidth at both ends, which narrows the visible
        // gaps.
        scope.drawLine(
            color = color,
            start = androidx.compose.ui.geometry.Offset(0f, 0f),
            end = androidx.compose.ui.geometry.Offset(scope.size.width, 0f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
            pathEffect = if (dashed) pathEffect.toComposePathEffect() else null
        )
    }
}
