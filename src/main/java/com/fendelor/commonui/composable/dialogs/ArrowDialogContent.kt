/*
 * Shows a speech-bubble style popup. invoke reads the pixel limits of the enclosing
 * BoxWithConstraints and lays out the caller's content in a rounded, padded box through an
 * ArrowMeasurePolicy. It then paints a triangular arrow of the same color on a full-size Canvas.
 * The two halves share offsetState: it is handed to the measure policy, and ArrowPathDrawer draws
 * the arrow's base at that offset's y. Until something writes to it, that value is Offset.Zero.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class ArrowDialogContent(
    val anchorX: Float,
    val anchorY: Float,
    val arrowSize: Float,
    val arrowOffset: Float,
    val backgroundColor: Color,
    val contentPadding: PaddingValues,
    val content: @Composable BoxScope.() -> Unit
) {
    @Composable
    operator fun invoke(maxWidthContext: BoxWithConstraintsScope) {
        // Constraints are whole pixels, so they are turned into Float to match the anchor
        // coordinates passed to the measure policy.
        val maxWidth = maxWidthContext.constraints.maxWidth.toFloat()
        val maxHeight = maxWidthContext.constraints.maxHeight.toFloat()

        // Remembered so that the same state object survives recomposition and both the policy and
        // the drawer keep pointing at it.
        val offsetState = remember { mutableStateOf(Offset.Zero) }

        val edgePadding = with(LocalDensity.current) { 16.dp.toPx() }
        // The policy is rebuilt only when one of these six inputs changes; color, padding and
        // content are left out because the policy never receives them. Example: anchorY 300 and
        // arrowOffset 20 give topOffset 280.
        val measurePolicy = remember(maxWidth, anchorX, maxHeight, anchorY, arrowSize, arrowOffset) {
            // The bubble sits arrowSize below the anchor, whose y is raised by arrowOffset.
            ArrowMeasurePolicy(
                maxWidth = maxWidth,
                padding = edgePadding,
                maxHeight = maxHeight,
                topOffset = anchorY - arrowOffset,
                gap = arrowSize,
                anchorX = anchorX,
                arrowOffsetState = offsetState
            )
        }

        Layout(
            content = {
                Box(
                    modifier = Modifier
                        .background(backgroundColor, RoundedCornerShape(16.dp))
                        .padding(contentPadding),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            },
            measurePolicy = measurePolicy
        )

        Canvas(modifier = Modifier.fillMaxSize()) {
            // The arrow points up at the anchor; arrowSize is still in dp here.
            ArrowPathDrawer(
                arrowX = anchorX,
                arrowSize = arrowSize,
                fillColor = backgroundColor,
                offsetState = offsetState
            ).invoke(this)
        }
    }
}
