/*
 * Draws language choices as selectable cards and lays them out either as a one-column list or as a
 * two-column grid. Neither card stores any selection state: the caller passes selectedId, each
 * card is marked selected when its item id equals it, and a tap only reports the item's id and
 * title through onLanguageSelect. The highlight therefore moves only when the caller supplies a
 * new selectedId. Both card styles share the same look: a filled background and a checkmark when
 * selected, a bordered outline and an empty square otherwise, plus a tinted decorative image.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.onboarding.LanguageListLocal

/**
 * Full-width 104dp card showing one line of text, used for the single-column list.
 */
@Composable
fun IndividualLanguageItem(
    selected: Boolean,
    text: String, image: String, onClick: () -> Unit,
) {
    // The same shape is passed to the background, the border and the clip, so all three share
    // identical corners.
    val shape = ConnectoShapes.ShapeMediumLarge
    // Modifier order matters here. The background is drawn first, then the optional border, then
    // clip. Because clip comes before clickableRipple, anything that modifier draws is cut to the
    // shape. The clip also trims the decorative image that is offset past the bottom end.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(104.dp)
            .background(
                if (selected) {
                    ComposeColor.Secondary
                } else ComposeColor.Tertiary,
                shape
            )
            .then(
                if (selected.not()) {
                    // The border is added only when the card is unselected. A selected card is
                    // filled with Secondary, so a Secondary border would not show; the empty
                    // Modifier leaves the chain unchanged.
                    Modifier.border(
                        1.dp, ComposeColor.Secondary,
                        shape,
                    )
                } else Modifier
            )
            .clip(shape)
            .clickableRipple(
                onClick = onClick,
            ),
        contentAlignment = Alignment.CenterStart
    ) {

        // This Row keeps the default top alignment, so the marker and the text line up at their
        // tops inside the 16dp padding.
        Row(
            modifier = Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {


            // Both branches take a 24dp slot, so the text does not shift when selection changes.
            // In the else branch, the 2dp padding shrinks the bordered square to 20dp inside that
            // slot.
            if (selected) {
                ImageComposable(
                    modifier = Modifier
                        .size(24.dp),
                    resId = R.drawable.check,
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(2.dp)
                        .border(2.dp, ComposeColor.Secondary, ConnectoShapes.SquareShape)
                        
                )
            }
            // The text color contrasts with the fill: white on the selected Secondary background,
            // Secondary on the unselected Tertiary background.
            Text(
                text = text,
                color = if (selected) ComposeColor.White else ComposeColor.Secondary,
                style = MaterialTheme.typography.headlineLarge,
            )
        }
        // Decorative image shifted partly past the bottom end corner
        ImageComposable(
            modifier = Modifier
                .size(108.dp)
                .align(Alignment.BottomEnd)
                .padding(end = 20.dp)
                .offset { IntOffset(12.dp.roundToPx(), 12.dp.roundToPx()) },
            String = image,
            tintColor = ColorFilter.tint(if (selected) ComposeColor.Blue else ComposeColor.Cyan),
        )

    }
}




/**
 * A more compact 80dp card with a smaller shape, showing a title above a subtitle; it is used for
 * the grid cells. Its selection rules match IndividualLanguageItem.
 */
@Composable
fun LanguageItemWithSubtitle(
    selected: Boolean, langText: String,
    langSubText: String, image: String,
    onClick: () -> Unit,
) {
    val shape = ConnectoShapes.ShapeMedium
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(80.dp)
            .background(
                if (selected) {
                    ComposeColor.Secondary
                } else ComposeColor.Tertiary,
                shape
            )
            .then(
                if (selected.not())
                    Modifier.border(
                        1.dp, ComposeColor.Secondary,
                        shape,
                    ) else Modifier
            )
            .clip(shape)
            .clickableRipple(
                onClick = onClick,
            ),
        contentAlignment = Alignment.CenterStart
        ) {

        // Unlike the taller card, this Row centers its children vertically, so the 24dp marker
        // sits midway along the two-line text column.
        Row(
            modifier = Modifier
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (selected) {
                ImageComposable(
                    modifier = Modifier
                        .size(24.dp),
                    resId = R.drawable.check,
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(2.dp)
                        .border(2.dp, ComposeColor.Secondary, ConnectoShapes.SquareShape)
                )
            }

            Column (verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {

                Text(
                    text = langText,
                    color = if (selected) ComposeColor.White else ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleMedium,
                )
                // When selected, the subtitle uses Tertiary, the same color as the unselected
                // background, so it stays readable on the Secondary fill.
                Text(
                    text = langSubText,
                    color = if (selected) ComposeColor.Tertiary else ComposeColor.Ripple,
                    style = MaterialTheme.typography.titleSmall
                )
            }

        }
        // Decorative image shifted partly past the bottom end corner
        ImageComposable(
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp)
                .offset { IntOffset(10.dp.roundToPx(), 10.dp.roundToPx()) },
            String = image,
            tintColor = ColorFilter.tint(if (selected) ComposeColor.Blue else ComposeColor.Cyan),
        )

    }
}

/**
 * isGrid picks the layout. When false, the items are IndividualLanguageItem cards without
 * subtitles; when true, they are subtitle cards. A card is highlighted only if its id equals
 * selectedId, so an unmatched id highlights none and duplicate ids highlight several. An empty
 * list renders nothing.
 */
@Composable
fun LanguageListSection(
    isGrid: Boolean,
    languageList: List<LanguageListLocal>,
    selectedId: Long,
    onLanguageSelect: (Long, String) -> Unit,
    modifier: Modifier
) {
    if (isGrid.not()) {
        // fillMaxSize is appended to the caller's modifier, so the list takes all of the space it
        // is offered.
        LazyColumn(
            modifier = modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each lambda captures its own item's id and title, so a tap reports that item
            // whatever its position.
            items(languageList) { item ->
                IndividualLanguageItem(
                    text = item.title,
                    image = item.image,
                    onClick = { onLanguageSelect(item.id, item.title) },
                    selected = selectedId == item.id
                )
            }
        }
    } else {
        // Two fixed columns split the width after the 12dp gap. For example, 360dp of width gives
        // (360 - 12) / 2 = 174dp per card.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(languageList) { item ->
                LanguageItemWithSubtitle(
                    selected = selectedId == item.id, langText = item.title,
                    langSubText = item.subTitle, image = item.image,
                    onClick = { onLanguageSelect(item.id, item.title) },
                )
            }
        }
    }
}
