/*
 * Defines a Shape whose outline is the full bounds rectangle with a circle removed from its
 * center. createOutline builds a rectangle path and a centered oval path, then combines them under
 * even-odd filling into one generic outline.
 */
package com.fendelor.commonui.composable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class CircularCutoutShape(
    private val radius: Dp
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val radiusPx = with(density) { radius.toPx() }
        // The circle's radius is half the given radius, so radius acts as the hole's diameter. For
        // example, 48 dp at density 2 gives 96 px and a circle radius of 48 px.
        val circleRadius = radiusPx / 2

        val fullPath = Path().apply {
            addRect(
                Rect(
                    left = 0f,
                    top = 0f,
                    right = size.width,
                    bottom = size.height
                )
            )
        }

        val circlePath = Path().apply {
            addOval(
                Rect(
                    center = Offset(size.width / 2f, size.height / 2f),
                    radius = circleRadius
                ),
                direction = Path.Direction.CounterClockwise
            )
        }

        // Even-odd filling punches the centered circle out of the rectangle
        val finalPath = Path().apply {
            // Under even-odd, points inside both the rectangle and the circle are left unfilled no
            // matter which direction the oval was drawn.
            fillType = PathFillType.EvenOdd
            addPath(fullPath)
            addPath(circlePath)
        }

        // A generic outline is needed because a rectangle with a hole cannot be expressed as a
        // plain or rounded rectangle.
        return Outline.Generic(finalPath)
    }
}
