package com.fendelor.commonui.composable

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a vertical scroll indicator at the right edge of the canvas.
 *
 * It draws:
 *  1. The track, a full-height rounded bar.
 *  2. The thumb, at the computed position and size.
 *
 * The thumb position is proportional to [scrollProgress], and its height is
 * calculated from the [metrics] (viewport height / total content height),
 * capped at [maxThumbSizeDp].
 */
class ScrollIndicatorDrawer(
    private val strokeWidthDp: Float,
    private val metrics: ScrollMetrics,
    private val maxThumbSizeDp: Float,
    private val scrollTrackColor: ULong,
    private val scrollThumbColor: ULong,
    private val scrollProgress: State<Float>
) : (DrawScope) -> Unit {
    /**
     * Draws the scroll track and thumb using the current [scrollProgress] and [metrics].
     */
    override fun invoke(drawScope: DrawScope) {
        val strokeWidthPx = drawScope.run { strokeWidthDp.dp.toPx() }
        val canvasHeight = drawScope.size.height
        val canvasWidth = drawScope.size.width
        // The thumb height is the canvas height scaled by viewport over content, then capped.
        // Example: canvas 400px, viewport 800, content 3200 gives 100px. A 48dp cap at density 2
        // is 96px, so the thumb is 96px.
        val thumbHeightPx = (canvasHeight * metrics.viewportHeight / metrics.contentHeight).run {
            val maxThumbSizePx = drawScope.run { maxThumbSizeDp.dp.toPx() }
            if (this > maxThumbSizePx) maxThumbSizePx else this
        }
        // For progress from 0 to 1, thumbTop runs from 0 to maxThumbTop, so at 1 the thumb's
        // bottom meets the canvas bottom. Example: canvas 400px and thumb 96px give 304px;
        // progress 0.5 puts the top at 152px.
        val maxThumbTop = canvasHeight - thumbHeightPx
        val thumbTop = scrollProgress.value * maxThumbTop
        // The track is drawn first so the thumb paints over it. Both share x and width, aligned to
        // the right edge. A corner radius of half the stroke rounds the ends fully.
        drawScope.drawRoundRect(
            color = Color(scrollTrackColor),
            topLeft = Offset(
                x = canvasWidth - strokeWidthPx,
                y = 0f
            ),
            size = Size(
                width = strokeWidthPx,
                height = canvasHeight
            ),
            cornerRadius = CornerRadius(strokeWidthPx/2, strokeWidthPx/2)
        )
        drawScope.drawRoundRect(
            color = Color(scrollThumbColor),
            topLeft = Offset(
                x = canvasWidth - strokeWidthPx,
                y = thumbTop
            ),
            size = Size(
                width = strokeWidthPx,
                height = thumbHeightPx
            ),
            cornerRadius = CornerRadius(strokeWidthPx/2, strokeWidthPx/2)
        )
    }
}
