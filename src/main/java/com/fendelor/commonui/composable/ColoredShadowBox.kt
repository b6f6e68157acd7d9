/*
 * Draws a rounded box with a colored shadow made by an Android framework paint shadow layer
 * instead of Compose elevation. The modifier chain pads the box by shadowRadius plus shadowSpread,
 * so the caller's space has room for a shadow that reaches past the visible box. It then paints
 * the shadow in drawBehind, and only after that applies clip and background. Because of that order
 * the rounded clip cuts the background and content but not the shadow.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The caller must supply shadowColor, shadowRadius and shadowSpread. The other parameters have
 * defaults, and content runs in the Box's scope with the given alignment.
 */
@Composable
fun coloredShadowBox(
    modifier: Modifier = Modifier,
    shadowColor: Color,
    alpha: Float = 0.5f,
    cornerRadius: Dp = 12.dp,
    shadowRadius: Dp,
    shadowDx: Dp = 0.dp,
    shadowSpread: Dp,
    backgroundColor: Color = Color(0xFF0A1929),
    alignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier =
            modifier
                .padding(shadowRadius + shadowSpread)
                // Colored shadow painted behind the rounded box
                .drawBehind {
                    // Only the shadow carries the requested alpha. For example, alpha 0.5 gives a
                    // half-opaque shadow of shadowColor.
                    val shadowArgb = shadowColor.copy(alpha = alpha).toArgb()
                    // The rectangle itself is filled with this fully transparent version of the
                    // same color, so only the blurred shadow layer shows on screen.
                    val transparentArgb = shadowColor.copy(alpha = 0f).toArgb()
                    drawIntoCanvas { canvas ->
                        val paint = Paint()
                        val frameworkPaint = paint.asFrameworkPaint()
                        frameworkPaint.color = transparentArgb
                        // The blur comes from shadowRadius. The single shadowDx value is used for
                        // both the x and y offsets, so 4.dp moves the shadow 4dp right and 4dp
                        // down at the same time.
                        frameworkPaint.setShadowLayer(
                            shadowRadius.toPx(),
                            shadowDx.toPx(),
                            shadowDx.toPx(),
                            shadowArgb,
                        )
                        // The rectangle grows by shadowSpread on every side. For example, a 100x50
                        // px box with 8 px of spread is drawn from (-8,-8) to (108,58), which lies
                        // inside the padding added above.
                        canvas.drawRoundRect(
                            -shadowSpread.toPx(),
                            -shadowSpread.toPx(),
                            size.width + shadowSpread.toPx(),
                            size.height + shadowSpread.toPx(),
                            cornerRadius.toPx(),
                            cornerRadius.toPx(),
                            paint,
                        )
                    }
                }
                .clip(RoundedCornerShape(cornerRadius))
                .background(backgroundColor),
        contentAlignment = alignment,
        content = content,
    )
}
