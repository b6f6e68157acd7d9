/*
 * Draws a centered row of count dots for a pager. The dot at index is drawn larger and in the
 * accent color.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun PagerIndicator(
    count: Int,
    index: Int,
) {
    // Vertical centering keeps the 6dp dots level with the middle of the 8dp one.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // repeat draws nothing when count is zero or less. An index outside 0 until count leaves
        // every dot in the plain style. For count 3 and index 1, the row is a 6dp Silver dot, an
        // 8dp Secondary dot, then a 6dp Silver dot.
        repeat(count) {
            if(it == index){
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                )
            }else {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(ConnectoShapes.SquareShape)
                        .background(ComposeColor.Silver, ConnectoShapes.SquareShape)
                )
            }


        }
    }
}
