/*
 * Draws a fixed two-column grid of selectable bordered text labels. SelectableGrid remembers a
 * content block from PackGridBuilder, which emits one cell per item; each cell builds a
 * BorderedGridItemContent for its index and invokes it, and that in turn renders BorderedText.
 * Text and selection come from the caller's lambdas, evaluated per item whenever a cell composes,
 * and a click hands the item back to onItemClick. Colours travel into the cell as packed ULong
 * values and are rebuilt as Color there.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
@JvmName("BorderedText")
fun BorderedText(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    selected: Boolean,
    selectedTextColor: Color,
    textColor: Color,
    accentColor: Color,
    backgroundColor: Color
) {
    // Selected cells take the accent colour for both fill and border and use selectedTextColor;
    // unselected cells keep backgroundColor with a textColor border. Through SelectableGrid, a
    // selected cell shows titleColor text on accentColor, and an unselected one shows
    // subtitleColor text and border on backgroundColor.
    val textColour = if (selected) selectedTextColor else textColor
    val shape = ConnectoShapes.ShapeMediumLarge
    val background = if (selected) accentColor else backgroundColor
    val border = if (selected) accentColor else textColor

    // Background and border are applied before padding, so the 16 by 8 dp inset lies inside the
    // border rather than outside it.
    Text(
        text = text,
        modifier = modifier
            .background(background, shape = shape)
            .border(1.dp, border, shape = shape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = textColour,
        style = textStyle,
        textAlign = TextAlign.Center
    )
}

@Composable
@JvmName("SelectableGrid")
fun <T> SelectableGrid(
    modifier: Modifier = Modifier,
    items: List<T>,
    titleColor: Color,
    subtitleColor: Color,
    accentColor: Color,
    backgroundColor: Color,
    textStyle: TextStyle,
    getText: (T) -> String,
    isSelected: (T) -> Boolean,
    onItemClick: (T) -> Unit
) {
    // Height is fixed at 264 dp whatever the item count, so longer lists scroll inside it.
    LazyVerticalGrid(
        modifier = modifier.fillMaxWidth().height(264.dp),
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = remember(
            getText,
            isSelected,
            onItemClick,
            items,
            textStyle,
            titleColor,
            subtitleColor,
            accentColor,
            backgroundColor
        ) {
            // Rebuilt only when one of the nine keys above changes by equality.
            PackGridBuilder(
                items,
                getText,
                isSelected,
                onItemClick,
                textStyle,
                titleColor,
                subtitleColor,
                accentColor,
                backgroundColor
            )
        }
    )
}

/** The grid's content: one [BorderedGridItemContent] cell per item. */
@Suppress("UNCHECKED_CAST")
private fun <T> PackGridBuilder(
    items: List<T>,
    getText: (T) -> String,
    isSelected: (T) -> Boolean,
    onItemClick: (T) -> Unit,
    textStyle: TextStyle,
    titleColor: Color,
    subtitleColor: Color,
    accentColor: Color,
    backgroundColor: Color
): LazyGridScope.() -> Unit = {
    items(items.size) { index ->
        BorderedGridItemContent(
            items as List<Any>,
            getText as (Any) -> String,
            isSelected as (Any) -> Boolean,
            onItemClick as (Any) -> Unit,
            textStyle,
            backgroundColor.value,
            subtitleColor.value,
            accentColor.value,
            titleColor.value
        ).invoke(this, index)
    }
}
