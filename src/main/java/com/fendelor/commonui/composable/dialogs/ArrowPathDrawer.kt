/*
 * Draws the arrow of ArrowDialogContent as a filled triangle whose base lies on the y stored in
 * offsetState and whose apex points upward at arrowX.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class ArrowPathDrawer(
    val arrowX: Float,
    val arrowSize: Float,
    val fillColor: Color,
    val offsetState: MutableState<Offset>
) : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        val heightPx = offsetState.value.y
        val arrowSizePx = with(drawScope) { arrowSize.dp.toPx() }

        val arrowPath = Path().apply {
            // Example: with y at 200 and arrowSize 10 at density 2, the arrow is 20 px, so the
            // apex is (arrowX, 180) and the base runs from arrowX-10 to arrowX+10 at y 200.
            moveTo(arrowX, heightPx - arrowSizePx)
            lineTo(arrowX - arrowSizePx / 2, heightPx)
            lineTo(arrowX + arrowSizePx / 2, heightPx)
            close()
        }

        drawScope.drawPath(arrowPath, fillColor)
    }
}
