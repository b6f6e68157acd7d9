/*
 * Places one already-measured child at a Float offset inside a layout's placement block; toInt
 * truncates toward zero, so 12.9 becomes 12 and -0.9 becomes 0.
 */
package com.fendelor.commonui.composable.dialogs

import androidx.compose.ui.layout.Placeable

class PlaceableOffsetLayout(
    private val placeable: Placeable,
    private val offsetX: Float,
    private val offsetY: Float
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(
        placeableScope: Placeable.PlacementScope,
    ) {
        with(placeableScope) { placeable.place(offsetX.toInt(), offsetY.toInt()) }
    }
}
