package com.fendelor.commonui.utility.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Can be passed wherever a DrawScope lambda is expected. Layers are painted in order: gradient,
 * then dots, then ribbons on top. All pixel constants below are raw pixels, so their on-screen
 * size depends on density.
 */
class BackgroundPatternDrawer(
    private val colors: List<Color>,
    private val spacing: Dp,
    private val dotRadius: Dp,
    private val dotColor: Color,
    private val accentColor: Color
) : (DrawScope) -> Unit {
    
    override fun invoke(scope: DrawScope) {
        val drawScope = scope
        
        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height
        val centerX = canvasWidth / 2
        val centerY = canvasHeight / 2

        // Draw base gradient
        drawScope.drawRect(
            brush = Brush.verticalGradient(colors)
        )

        val spacingPx = with(drawScope) { spacing.toPx() }
        val dotRadiusPx = with(drawScope) { dotRadius.toPx() }

        // Calculate grid dimensions
        val columns = (canvasWidth / spacingPx).toInt() + 2
        // The two extra rows and columns, plus the inclusive loops, overshoot the canvas. The
        // bounds check below drops dots that land outside it.
        val rows = (canvasHeight / spacingPx).toInt() + 2

        // Center the grid on the canvas
        val offsetX = (canvasWidth % spacingPx) / 2
        val offsetY = (canvasHeight % spacingPx) / 2

        // Draw dots with a spotlight effect from the center
        for (row in 0..rows) {
            for (col in 0..columns) {
                val x = col * spacingPx + offsetX
                val y = row * spacingPx + offsetY

                // Skip dots outside the canvas
                if (x >= 0 && x <= canvasWidth && y >= 0 && y <= canvasHeight) {
                    val distanceFromCenter = sqrt(
                        (x - centerX).pow(2) + (y - centerY).pow(2)
                    )
                    val maxDistance = min(canvasWidth, canvasHeight) * 0.8f
                    // Alpha falls to zero at 0.72 × the shorter side. On a 1000 × 2000 canvas,
                    // dots more than 720 px from the centre are skipped.
                    val alpha = (1f - (distanceFromCenter / maxDistance) - 0.1f).coerceIn(0f, 1f)

                    if (alpha > 0) {
                        drawScope.drawCircle(
                            color = dotColor.copy(alpha = dotColor.alpha * alpha),
                            radius = dotRadiusPx,
                            center = Offset(x, y)
                        )
                    }
                }
            }
        }

        // Add radial ribbons pointing towards the center
        val centerPoint = Offset(centerX, centerY)
        val ribbonCount = 12
        // Measured from the longer side, so start points usually lie off-canvas. With a 2000 px
        // side this is 1600, the ribbon length is 1280, and inner ends stop 320 px from the
        // centre.
        val baseRadius = maxOf(canvasWidth, canvasHeight) * 0.8f

        for (i in 0 until ribbonCount) {
            val angle = i * 360f / ribbonCount
            // Twelve ribbons 30° apart; degrees are converted to radians.
            val radRad = angle * PI / 180f
            
            // Calculate start point on the outer circle
            val startCircleX = (centerPoint.x + baseRadius * cos(radRad)).toFloat()
            val startCircleY = (centerPoint.y + baseRadius * sin(radRad)).toFloat()
            val startPoint = Offset(startCircleX, startCircleY)
            
            val ribbonLength = baseRadius * 0.8f
            // Cycles 240, 300, 360 px. The inner end is a fixed 100 px, which gives the taper.
            val ribbonWidth = (i % 3) * 60f + 240f
            // A 90° turn from the ray gives the direction across the ribbon.
            val perpendicularRad = PI / 2 + radRad

            // Half of the ribbon's width at its outer end
            val halfWidth = Offset(
                cos(perpendicularRad).toFloat() * ribbonWidth / 2,
                sin(perpendicularRad).toFloat() * ribbonWidth / 2
            )
            val outerLeft = startPoint + halfWidth
            val outerRight = startPoint - halfWidth

            // The ribbon runs from the outer circle back towards the center
            val reverseRad = radRad + PI
            val endPoint = Offset(
                cos(reverseRad).toFloat() * ribbonLength + startPoint.x,
                sin(reverseRad).toFloat() * ribbonLength + startPoint.y
            )

            // Half of the ribbon's narrower width at its inner end
            val innerHalfWidth = Offset(
                cos(perpendicularRad).toFloat() * 100f / 2,
                sin(perpendicularRad).toFloat() * 100f / 2
            )
            val innerLeft = endPoint + innerHalfWidth
            val innerRight = endPoint - innerHalfWidth
            
            // Create gradient for the ribbon
            val ribbonGradient = Brush.linearGradient(
                colors = listOf(
                    accentColor.copy(alpha = 0.12f),
                    accentColor.copy(alpha = 0.06f),
                    Color.Transparent
                ),
                start = startPoint,
                end = endPoint
            )
            
            // Draw a single tapered ribbon path
            val mainRibbonPath = Path().apply {
                moveTo(outerLeft.x, outerLeft.y)
                lineTo(outerRight.x, outerRight.y)
                lineTo(innerRight.x, innerRight.y)
                lineTo(innerLeft.x, innerLeft.y)
                close()
            }
            
            // Create simple cut-out shapes through the ribbon
            var finalRibbonPath = mainRibbonPath
            // The upper bound is exclusive, so this yields 2 or 3. It is seeded by the ribbon
            // index, so the cuts stay the same on every redraw.
            val numCuts = Random(i).nextInt(2, 4) // 2-3 cuts per ribbon
            
            repeat(numCuts) { cutIndex ->
                // Spread the cuts evenly across the ribbon's width
                val t = when (numCuts) {
                    2 -> when (cutIndex) {
                        0 -> -0.3f
                        else -> 0.3f
                    }
                    3 -> when (cutIndex) {
                        0 -> -0.4f
                        1 -> 0f
                        else -> 0.4f
                    }
                    4 -> when (cutIndex) {
                        0 -> -0.45f
                        1 -> -0.15f
                        2 -> 0.15f
                        else -> 0.45f
                    }
                    else -> 0f
                }
                
                // Move the cut's base sideways from the ribbon's outer end
                val cutShift = Offset(
                    cos(perpendicularRad).toFloat() * ribbonWidth * t * 0.3f,
                    sin(perpendicularRad).toFloat() * ribbonWidth * t * 0.3f
                )
                // The offset is ribbonWidth × t × 0.3. For width 300 and t = 0.4, the cut starts
                // 36 px off the ribbon's centre line.
                val cutCenter = startPoint + cutShift

                // Length of the cut towards the center, as a share of the ribbon length
                val cutLength = ribbonLength *
                    (((i + cutIndex) % 3) * 0.1f + (cutIndex * 0.15f + 0.4f)).coerceIn(0.4f, 0.9f)
                
                // Simple triangular cut-out shape
                val triangleSize = 8f + (cutIndex * 3f) + ((i + cutIndex) % 4) * 2f  // Varying sizes
                val halfBase = Offset(
                    cos(perpendicularRad).toFloat() * triangleSize / 2,
                    sin(perpendicularRad).toFloat() * triangleSize / 2
                )
                val baseLeft = cutCenter + halfBase
                val baseRight = cutCenter - halfBase
                val tip = Offset(
                    cos(reverseRad).toFloat() * cutLength + cutCenter.x,
                    sin(reverseRad).toFloat() * cutLength + cutCenter.y
                )
                val cutOutShape = Path().apply {
                    moveTo(baseLeft.x, baseLeft.y)
                    lineTo(baseRight.x, baseRight.y)
                    lineTo(tip.x, tip.y)
                    close()
                }
                
                // Subtract this cut-out from our main ribbon shape; keep the previous path if that fails
                val result = Path()
                // Each cut is subtracted from the result of the previous cuts, so the cut-outs
                // accumulate.
                if (result.op(finalRibbonPath, cutOutShape, PathOperation.Difference)) {
                    finalRibbonPath = result
                }
            }
            
            // Draw the final shape with all cut-outs
            drawScope.drawPath(finalRibbonPath, ribbonGradient)
        }
    }
}
