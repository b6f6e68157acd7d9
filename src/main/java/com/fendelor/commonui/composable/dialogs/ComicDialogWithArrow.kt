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
@JvmName("ComicDialogWithArrow")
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
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // arrowOffset raises the anchor (e.g. by the status bar); arrowSize stays in dp units here
        // and is converted to pixels in the measure policy.
        ArrowDialogContent(
            anchorX = anchorX,
            anchorY = anchorY,
            arrowSize = arrowSize,
            arrowOffset = arrowOffset,
            backgroundColor = backgroundColor,
            contentPadding = values,
            content = { content() }
        ).invoke(this)
    }
}
