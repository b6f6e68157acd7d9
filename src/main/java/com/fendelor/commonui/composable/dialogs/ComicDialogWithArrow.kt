package com.fendelor.commonui.composable.dialogs

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun ComicDialogWithArrow(
    anchorX: Float, // Anchor point X
    anchorY: Float, // Anchor point Y
    backgroundColor: Color,
    values: PaddingValues = PaddingValues(16.dp),
    modifier: Modifier = Modifier,
    arrowSize: Float = 12f,
    arrowOffset: Float,
    content: @Composable () -> Unit,
) {
    // The arrow size is fixed at 12dp. The arrowSize parameter is passed on as the gap below the
    // anchor instead.
    val arrowSizeDp = 12.dp
    val arrowSizePx = with(LocalDensity.current) { arrowSizeDp.toPx() }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // topOffset raises the anchor by arrowOffset. gap stays in dp units here and is converted
        // to pixels in the measure policy.
        ArrowDialogContent(
            arrowSizePx = arrowSizePx,
            topOffset = anchorY - arrowOffset,
            gap = arrowSize,
            anchorX = anchorX,
            backgroundColor = backgroundColor,
            padding = values,
            content = content
        )
    }
}
