/*
 * Draws a thin horizontal scroll indicator for a lazy list: a rounded track of fixed width centred
 * in the canvas, and a thumb on top whose length is the share of items visible and whose position
 * follows the scroll. Scroll metrics are derived state read from the list's layout info, and the
 * position is animated with a spring before drawing.
 */
package com.fendelor.commonui.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

@Composable
@JvmName("drawVerticalScrollIndicator")
fun drawVerticalScrollIndicator(
    lazyListState: LazyListState,
    modifier: Modifier,
    thumbColor: Color = ComposeColor.Slate,
    trackColor: Color = ComposeColor.Background,
    indicatorWidth: Float = 64f,
    indicatorHeight: Float = 2f
) {
    // scrollMetrics reads layout info through this state and also reads the first visible index
    // and offset directly, so it recomputes when any of them changes.
    val layoutInfo by remember {
        derivedStateOf { lazyListState.layoutInfo }
    }
    val scrollMetrics by remember {
        derivedStateOf {
            val visibleItems = layoutInfo.visibleItemsInfo
            val totalItems = layoutInfo.totalItemsCount

            // An empty list, with zero items in total, also lands here, so the divisions below
            // only run when at least one item lies off screen.
            if (visibleItems.size >= totalItems) {
                null
            } else {
                // Example: index 2 plus offset 50 px over items averaging 200 px, with 15 items
                // beyond the visible five, gives scrollFraction 2.25 / 15 = 0.15.
                // Five of twenty items visible gives a fraction of 0.25.
                ScrollMetrics(
                    canScroll = true,
                    scrollFraction = (lazyListState.firstVisibleItemIndex +
                            lazyListState.firstVisibleItemScrollOffset.toFloat() /
                            (visibleItems.sumOf { it.size } / visibleItems.size).toFloat()) /
                            (totalItems - visibleItems.size).toFloat(),
                    indicatorHeightFraction = visibleItems.size / totalItems.toFloat()
                )
            }
        }
    }
    // Nothing to draw while the whole list fits on screen
    val metrics = scrollMetrics ?: return
    val animatedScrollFraction by animateFloatAsState(
        targetValue = metrics.scrollFraction,
        animationSpec = spring(stiffness = 400f),
        label = "ScrollFractionAnim"
    )
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(indicatorHeight.dp)
    ) {
        val canvasWidth = size.width
        val indicatorWidthPx = indicatorWidth

        // For a 364 px canvas and the default width of 64, the track runs from 150 to 214.
        val startX = (canvasWidth - indicatorWidthPx) / 2
        val endX = startX + indicatorWidthPx

        drawLine(
            color = trackColor,
            strokeWidth = indicatorHeight,
            cap = StrokeCap.Round,
            start = Offset(startX, 0f),
            end = Offset(endX, 0f)
        )
        // The thumb travels over the track length left after its own length. With fraction 0.15
        // and a visible share of 0.25, it starts 64 × 0.15 × 0.75 = 7.2 px in and is 16 px long,
        // and at fraction 1 its end meets endX.
        val thumbStartX = startX +
                (indicatorWidthPx * animatedScrollFraction * (1f - metrics.indicatorHeightFraction))

        val thumbEndX =
            thumbStartX + (indicatorWidthPx * metrics.indicatorHeightFraction)

        drawLine(
            color = thumbColor,
            strokeWidth = indicatorHeight,
            cap = StrokeCap.Round,
            start = Offset(thumbStartX, 0f),
            end = Offset(thumbEndX, 0f)
        )
    }
}
