package com.fendelor.commonui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import com.fendelor.commonui.theme.ConnectoShapes

/**
 * Renders one item of a lazy grid as a bordered text label.
 *
 * When composed via [invoke], it resolves the text, selection state and
 * click action for the item at the given grid [index] and delegates to
 * [BorderedText].
 *
 * @param itemsList The full list of items backing the grid.
 * @param nameColumn Extracts the display name from an item.
 * @param selection Returns `true` if the item is selected.
 * @param onItemClick Invoked with the item when it is clicked.
 * @param textStyle Text style applied to all items.
 * @param backgroundColor Background colour of the bordered text, as a packed ULong.
 * @param textColor Text colour.
 * @param borderColor Border colour.
 * @param selectedBorderColor Colour used for the selected state.
 */
class GridItemContent(
    private val itemsList: List<Any>,
    private val nameColumn: (Any) -> String,
    private val selection: (Any) -> Boolean,
    private val onItemClick: (Any) -> Unit,
    private val textStyle: TextStyle,
    private val backgroundColor: ULong,
    private val textColor: ULong,
    private val borderColor: ULong,
    private val selectedBorderColor: ULong
) {
    /**
     * Renders the grid item at [index] within a [LazyGridItemScope].
     * The click callback is remembered per click handler and item.
     */
    @Composable
    operator fun invoke(lazyGridScope: LazyGridItemScope, index: Int) {
        // index must be within itemsList. List.get throws IndexOutOfBoundsException for anything
        // outside 0 until size.
        val item = itemsList[index]
        val name = nameColumn(item)
        val isSelected = selection(item)
        val modifier = Modifier.clip(ConnectoShapes.ShapeMediumLarge)
        // Keyed on onItemClick and item, the same lambda instance is reused across recompositions.
        // A new lambda is created only when the handler or the item at this index changes.
        val onClick = remember(onItemClick, item) {
            { onItemClick(item) }
        }
        // clip is applied before clickable, so the pressed indication is confined to the rounded
        // shape. fillMaxWidth makes the whole grid cell width tappable.
        BorderedText(
            modifier = modifier
                .clickable(
                    onClick = onClick
                )
                .fillMaxWidth(1f),
            text = name,
            textStyle = textStyle,
            selected = isSelected,
            colorBackground = backgroundColor,
            colorContent = textColor,
            colorBorder = borderColor,
            colorSelected = selectedBorderColor
        )
    }
}
