/*
 * Paints a blurred rounded-rectangle drop shadow around a composable's bounds, and as a DrawScope
 * function an instance can be passed wherever a draw lambda is expected. It fills a rounded
 * rectangle with a fully transparent Android paint that carries a shadow layer, so only the shadow
 * shows, grown by the spread on every side.
 */
package com.fendelor.commonui.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

class ShadowDrawer(
    private val shadowColor: Color,
    private val shadowAlpha: Float,
    private val shadowRadius: Dp,
    private val shadowDx: Dp,
    private val shadowDy: Dp,
    private val shadowSpread: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The fill colour is fully transparent so the rectangle itself stays invisible, while the
        // shadow's alpha comes from shadowAlpha, not from shadowColor's own alpha.
        val transparent = shadowColor.copy(alpha = 0f).toArgb()
        val argb = shadowColor.copy(alpha = shadowAlpha).toArgb()
        with(drawScope) {
            val canvas = drawContext.canvas
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            frameworkPaint.color = transparent
            frameworkPaint.setShadowLayer(
                (shadowRadius).toPx(),
                (shadowDx).toPx(),
                (shadowDy).toPx(),
                argb
            )
            // For example, a 4dp spread at density 2 is 8px, so a 100x50px area gives a rectangle
            // from (-8,-8) to (108,58).
            val spread = (shadowSpread).toPx()
            val left = 0f - spread
            val top = 0f - spread
            val right = size.width + spread
            val bottom = size.height + spread
            canvas.drawRoundRect(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
                radiusX = (cornerRadius).toPx(),
                radiusY = (cornerRadius).toPx(),
                paint = paint
            )
        }
    }
}
