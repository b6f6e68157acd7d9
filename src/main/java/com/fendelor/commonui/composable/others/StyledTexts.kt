/*
 * Draws a string three times on a Canvas: two offset copies behind it, then the string itself on
 * top, each in its own color. StyledText measures the text once and pads the Canvas by twice the
 * largest absolute offset on each axis. It shifts every copy by one padding radius, so offsets in
 * either direction stay inside. getDirectionalOffset signs each offset pair from a
 * ShadowDirection.
 */
package com.fendelor.commonui.composable.others

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * The two Pair parameters are x and y offsets in dp for the two copies, and the three Long
 * parameters are used as color values: shadowAlpha colors the first copy, shadowBlur the second
 * and shadowColor the main text.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    shadowColor: Long,
    shadowBlur: Long,
    shadowAlpha: Long,
    gradientColors: Pair<Float, Float> = Pair(5f, 4f),
    gradientStops: Pair<Float, Float> = Pair(2.5f, 2f),
    shadowDirection: ShadowDirection = ShadowDirection.LEFT
) {
    val textMeasurer = rememberTextMeasurer()
    val localDensity = LocalDensity.current
    // Default Constraints leave the width unbounded, so the layout takes the text's natural size
    // and wraps only at explicit line breaks.
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = style,
        constraints = Constraints()
    )

    // Padding uses absolute values because the direction signs are applied later; with the
    // defaults, max(5, 2.5) = 5 and max(4, 2) = 4, so the Canvas grows by 10 dp in width and 8 dp
    // in height.
    val maxShadowRadiusX = maxOf(abs(gradientColors.first), abs(gradientStops.first))
    val maxShadowRadiusY = maxOf(abs(gradientColors.second), abs(gradientStops.second))
    val extraPixelsX = with(LocalDensity.current) { (maxShadowRadiusX * 2).dp }
    val extraPixelsY = with(LocalDensity.current) { (maxShadowRadiusY * 2).dp }

    val totalWidth = textLayoutResult.size.width + with(LocalDensity.current) { extraPixelsX.toPx() }
    val totalHeight = textLayoutResult.size.height + with(LocalDensity.current) { extraPixelsY.toPx() }

    // Dividing the pixel totals by density turns them back into dp, so the Canvas matches the
    // measured text plus padding.
    Canvas(
        modifier = modifier.size((totalWidth / localDensity.density).dp, height = (totalHeight / localDensity.density).dp)
    ) {
        // With the defaults and LEFT, the offsets become (-5, 4) and (-2.5, 2) dp, so the first
        // copy's top-left lands at (0, 8) dp, flush with the left edge and the bottom of the
        // padding.
        val offset1 = getDirectionalOffset(gradientColors.first,gradientColors.second, shadowDirection)
        val offset2 = getDirectionalOffset(gradientStops.first,gradientStops.second, shadowDirection)
        // Main text offset, including padding
        val mainOffset = Offset(maxShadowRadiusX * localDensity.density, maxShadowRadiusY * localDensity.density)

        // Shadow 1 offset, including padding
        val shadowOffset1 = Offset(
            x = maxShadowRadiusX * localDensity.density + offset1.first * localDensity.density,
            y = maxShadowRadiusY * localDensity.density + offset1.second * localDensity.density
        )

        // Shadow 2 offset, including padding
        val shadowOffset2 = Offset(
            x = maxShadowRadiusX * localDensity.density + offset2.first * localDensity.density,
            y = maxShadowRadiusY * localDensity.density + offset2.second * localDensity.density
        )

        // Shadow 1
        drawText(
            textLayoutResult = textLayoutResult,
            color = Color(shadowAlpha.toULong()),
            topLeft = shadowOffset1
        )

        // Shadow 2
        drawText(
            textLayoutResult = textLayoutResult,
            color = Color(shadowBlur.toULong()),
            topLeft = shadowOffset2
        )

        // Main Text
        drawText(
            textLayoutResult = textLayoutResult,
            color = Color(shadowColor.toULong()),
            topLeft = mainOffset
        )
    }
}

// Turns a shadow offset into its signed form for the given direction; TOP and BOTTOM drop the horizontal part
fun getDirectionalOffset(resOffset1: Float,resOffset2: Float, direction: ShadowDirection): Pair<Float, Float> {
    val (baseX,baseY) = resOffset1 to resOffset2
    val multiplierX = when (direction) {
        ShadowDirection.LEFT,
        ShadowDirection.BOTTOM_LEFT,
        ShadowDirection.TOP_LEFT -> -1
        ShadowDirection.TOP,
        ShadowDirection.BOTTOM -> 0
        ShadowDirection.RIGHT,
        ShadowDirection.BOTTOM_RIGHT,
        ShadowDirection.TOP_RIGHT -> 1
    }
    // LEFT and RIGHT fall into the +1 branch, so sideways shadows also move down by their y value.
    val multiplierY = when (direction) {
        ShadowDirection.TOP_LEFT,
        ShadowDirection.TOP_RIGHT,
        ShadowDirection.TOP -> -1
        ShadowDirection.BOTTOM_LEFT,
        ShadowDirection.BOTTOM_RIGHT,
        ShadowDirection.BOTTOM,
        ShadowDirection.RIGHT,
        ShadowDirection.LEFT -> 1
    }
    return baseX * multiplierX to baseY * multiplierY
}

/** The side of the text its shadow falls on. */
enum class ShadowDirection { LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
