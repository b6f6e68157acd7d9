/*
 * Spacing and divider composables built from Box and the foundation Spacer. Spacer draws a
 * coloured line, and a width of zero means it fills the parent's width. WidthSpacer and
 * HeightSpacer reserve empty gaps that are 1dp across the other way. BackgroundSpacer draws a thin
 * vertical bar. The many overloads turn Float or Int values into dp and forward to these few, so
 * changing one of the base functions changes every alias that calls it.
 */
@file:JvmName("SpacerKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
@JvmName("Spacer")
fun Spacer(
    modifier: Modifier = Modifier,
    height: Dp = 1.dp,
    width: Dp = 0.dp,
    color: Color = Color(0x524A7BF7),
    verticalPadding: Dp = 1.dp,
    horizontalPadding: Dp = 0.dp,
) {
    // Padding comes before the background, so the colour fills only the inner area and the padding
    // stays clear. Example: the defaults give a 1dp line with 1dp of clear space above and below
    // it.
    Box(
        modifier = modifier
            .padding(vertical = verticalPadding, horizontal = horizontalPadding)
            .background(color, RectangleShape)
            .height(height)
            .then(
                if (width == 0.dp) Modifier.fillMaxWidth() else Modifier.width(
                    width
                ),
            )
    )
}

@Composable
fun WidthSpacer(width: Dp = 0.dp, size: Dp = width) {
    // The result is always size. When the two differ, size wins, and when they are equal they are
    // the same value. Example: WidthSpacer(width = 4.dp, size = 10.dp) reserves 10dp.
    val width = if (size != width) size else width
    androidx.compose.foundation.layout.Spacer(Modifier
        .width(width)
        .height(1.dp))
}

@Composable
fun BackgroundSpacer(height: Dp, color: Color, modifier: Modifier = Modifier) {
    // Draws a 1dp-wide bar of the given height, coloured inside a clear 1dp margin on every side.
    Box(
        modifier = modifier
            .padding(1.dp)
            .background(color, RectangleShape)
            .width(1.dp)
            .then(
                if (height == 0.dp) Modifier.fillMaxWidth() else Modifier.height(
                    height
                ),
            )
    )
}

@Composable
fun HeightSpacer(height: Dp = 0.dp, size: Dp = height) {
    // Follows the same rule as WidthSpacer, so size is always the height used.
    val height = if (size != height) size else height
    androidx.compose.foundation.layout.Spacer(Modifier
        .height(height)
        .width(1.dp))
}

// Callers pass the gap as a Dp, a Float or an Int and under other names; all land on the two above.
@Composable
fun HeightSpacer(height: Float) = HeightSpacer(height.dp)

@Composable
fun HeightSpacer(height: Int) = HeightSpacer(height.dp)

@Composable
fun WidthSpacer(widthSpace: Float) = WidthSpacer(widthSpace.dp)

@Composable
fun WidthSpacer(width: Int) = WidthSpacer(width.dp)

@Composable
fun VerticalSpacer(height: Dp) = HeightSpacer(height)

@Composable
fun VerticalSpacer(height: Float) = HeightSpacer(height.dp)

@Composable
fun HorizontalSpacer(width: Dp) = WidthSpacer(width)

@Composable
fun HorizontalSpacer(width: Float) = WidthSpacer(width.dp)

@Composable
fun SpacerBox(height: Dp) = HeightSpacer(height)

/** A full-width divider line. */
@Composable
fun DividerSpacer(modifier: Modifier = Modifier) = Spacer(modifier)

/** A vertical divider [height] tall, for use inside a row. */
@Composable
fun DividerSpacer(height: Float, color: Color = Color(0x524A7BF7)) = BackgroundSpacer(height.dp, color)

/**
 * Thickness becomes Spacer's height, and the width passed is zero, so the line spans the full
 * width. The two padding arguments are passed by position in Spacer's vertical-then-horizontal
 * order.
 */
@Composable
fun DividerLine(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = Color(0x524A7BF7),
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 1.dp,
) = Spacer(modifier, thickness, 0.dp, color, verticalPadding, horizontalPadding)
