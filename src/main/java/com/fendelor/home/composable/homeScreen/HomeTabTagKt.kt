/*
 * Renders a titled, horizontally scrolling row of filter chips for the home screen. HomeTabSection
 * owns the row's scroll state and builds one HomeTabChip per Filter. It marks as selected the chip
 * whose list position equals selectedIndex. The section keeps no selection of its own: a tap
 * reports the filter's id and position through onTabSelected, and the caller must pass the new
 * index back as selectedIndex. A change to selectedIndex then scrolls the row to that chip.
 */
package com.fendelor.home.composable.homeScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoFonts
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.remote.profile.Filter

@Composable
fun HomeTabSection(
    selectedIndex: Int,
    tabs: List<Filter>,
    backgroundColor: Color = ComposeColor.Background,
    hasAnimation: Boolean,
    onTabSelected: (id: Int, index: Int) -> Unit
) {
    // The state is remembered so the scroll position survives recomposition and can be driven by
    // the effect at the end of this function.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .background(backgroundColor)
    ) {
        Text(
            text = "Featured Experts",
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    bottom = 12.dp
                )
                .fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
            color = ComposeColor.Black
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                    bottom = 12.dp
                ),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Selection is matched by list position, not by filter id, so reordering tabs without
            // updating selectedIndex moves the highlight to a different filter.
            itemsIndexed(tabs) { index, filter ->
                HomeTabChip(
                    filter = filter,
                    selected = selectedIndex == index
                ) { onTabSelected(filter.id, index) }
            }
        }
    }
    // Scroll the list to the selected tab whenever it changes
    LaunchedEffect(selectedIndex) {
        // Offset 0 places the selected chip at the row's start edge. The effect also runs on first
        // composition, so the initial selection is scrolled into view.
        listState.animateScrollToItem(selectedIndex, 0)
    }
}

@Composable
fun HomeTabChip(
    filter: Filter,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. The clip comes before the ripple and the drawn fills, so both
    // are confined to the square shape. The padding comes last, so the text sits inset inside the
    // painted area and border.
    Text(
        modifier = Modifier
            .clip(ConnectoShapes.SquareShape)
            .clickableRipple(onClick = onClick)
            .then(
                if (selected) {
                    // A selected chip is filled with the primary gradient and pairs it with white
                    // text.
                    Modifier.drawBehind {
                        drawRect(brush = Brush.linearGradient(ComposeColor.PrimaryGradient))
                    }
                } else {
                    Modifier.drawBehind {
                        drawRect(color = ComposeColor.White)
                    }
                }
            )
            .then(
                if (!selected) {
                    // An unselected chip gets a gradient outline over its white fill. A selected
                    // chip passes through the plain Modifier, so it has no border.
                    Modifier.border(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            ComposeColor.PrimaryGradient
                        ),
                        shape = RoundedCornerShape(20.dp)
                    )
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        text = filter.name,
        style = TextStyle(
            fontSize = 14.sp,
            fontFamily = ConnectoFonts.TextFontFamily,
            letterSpacing = 0.sp,
            lineHeight = 22.sp
        ),
        color = if (selected) ComposeColor.White else ComposeColor.Black
    )
}
