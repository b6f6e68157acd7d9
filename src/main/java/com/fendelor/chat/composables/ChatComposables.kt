/*
 * Draws one host card for a chat list. ChatHostTile lays out the card: an avatar column with a
 * presence dot, StatusBadge and RatingRow; ChatHostDetails in the middle; languages and a call
 * button on the right; and an optional one-line description underneath. The same status value
 * feeds statusColor for the dot and presenceCode for both the badge and the button's isLoading
 * flag. A tap anywhere on the card calls onCallButtonClick(false), and the call button calls it
 * with true, so the caller can tell the two apart through one callback.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.PillButton
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clipToCircle
import com.fendelor.commonui.utility.extensions.statusColor
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.utilities.extension.floatToPlainString
import com.fendelor.utilities.extension.presenceCode

/**
 * Renders the full card for one HostDataLocal. isSelected and currencySymbol are only passed on to
 * ChatHostDetails, which uses them to change the middle section.
 */
@Composable
fun ChatHostTile(
    modifier: Modifier = Modifier,
    item: HostDataLocal,
    isSelected: Boolean,
    currencySymbol: String,
    onCallButtonClick: (Boolean) -> Unit
) {
    // Recomputed only when item.status changes. The presence dot's drawBehind lambda reads it at
    // draw time.
    val statusColor by remember(item.status) { derivedStateOf { item.status.statusColor() } }

    // The Box stacks its children, so the tier badge sits under the content column. The card-wide
    // clickable passes false; the PillButton handles its own click and passes true.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMediumLarge)
            .clickable(
                onClick = { onCallButtonClick(false) }
            )
    ) {
        // Tier badge for top-tier hosts
        if (item.tier == 1) {
            // Only tier 1 gets the 40dp badge, placed at the top-start corner. Because the Column
            // below is drawn later, it paints over any part of the badge it overlaps.
            ImageComposable(
                modifier = Modifier.size(40.dp),
                id = R.drawable.ic_badgevector
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // IntrinsicSize.Max makes the row as tall as its tallest child. That fixed height lets
            // the right-hand column use fillMaxHeight with SpaceBetween, so languages sit at the
            // top and the call button at the bottom.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left column: the avatar stack with the RatingRow centered beneath it.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Avatar with rounded image
                    Box(modifier = Modifier.size(60.dp, 69.dp)) {
                        // The image is 60dp square inside a 60x69dp box. The extra 9dp of height
                        // gives the BottomCenter-aligned StatusBadge room to hang below the image.
                        ImageComposable(
                            modifier = Modifier
                                .size(60.dp)  // Set the size of the image
                                .clip(ConnectoShapes.SquareShape)  // Clip the image to SquareShape
                                .background(color = ComposeColor.White, shape = RectangleShape),
                            id = item.avatar
                        )

                        // Presence dot in the top-end corner
                        Box(
                            modifier = Modifier
                                .padding(4.dp)
                                .align(Alignment.TopEnd)
                                .size(12.dp)
                                .border(1.dp, ComposeColor.White, ConnectoShapes.SquareShape)
                                .drawBehind { drawCircle(color = statusColor) }
                        )

                        // presenceCode converts the status to the Int code that StatusBadge maps
                        // to a color and label.
                        StatusBadge(modifier = Modifier.align(Alignment.BottomCenter), status = item.status.presenceCode())
                    }

                    // Shows the rating string exactly as stored, next to a star icon.
                    RatingRow(item.rating)
                }
                // weight(1f, fill = false) gives the details whatever width is left, but no more
                // than they need. The right column keeps its space, and a long name ellipsizes
                // inside ChatHostDetails instead.
                ChatHostDetails(
                    modifier = Modifier.weight(1f, fill = false).fillMaxWidth(),
                    hostDataResponseDetail = item,
                    isSelected = isSelected,
                    currencySymbol = currencySymbol
                )

                // align(Alignment.Top) pins this column to the row's top edge. fillMaxHeight makes
                // it span the intrinsic row height so SpaceBetween can spread its two children
                // apart.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.Top),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End
                ) {
                    // Languages
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The primary language is always shown, even when empty.
                        Text(
                            text = item.primaryLanguage,
                            style = MaterialTheme.typography.labelMedium,
                            color = ComposeColor.Gray
                        )

                        // The secondary language and its 2dp dot separator appear only when the
                        // secondary value is non-empty.
                        if (item.secondaryLanguage.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .size(2.dp)
                                    .background(ComposeColor.Slate, ConnectoShapes.SquareShape)
                            )
                            Text(
                                text = item.secondaryLanguage,
                                style = MaterialTheme.typography.labelMedium,
                                color = ComposeColor.Gray
                            )
                        }
                    }

                    // Call button with the tag overlaid on top
                    Box(modifier = Modifier.padding(bottom = 8.dp)) {
                        // When a tag exists, the button gets 12dp of top padding so the tag,
                        // aligned TopCenter in the same Box, overlaps the button's top edge rather
                        // than its label. isLoading is 1 only when presenceCode returns 2, and 0
                        // for every other code.
                        PillButton(
                            modifier = if (item.tag.isNotEmpty()) Modifier.padding(top = 12.dp) else Modifier,
                            lineColor = 2,
                            isLoading = if (item.status.presenceCode() == 2) 1 else 0,
                            paddingStart = 12f,
                            paddingEnd = 8f,
                            leading = {
                                ImageComposable(
                                    modifier = Modifier.size(16.dp),
                                    id = R.drawable.ic_microphone_off,
                                )
                            },
                            buttonHeight = 36f,
                            text = {
                                Text(
                                    text = stringResource(R.string.call),
                                    style = MaterialTheme.typography.labelMedium
                                )
                            },
                            onClick = { onCallButtonClick(true) },
                        )

                        // Tag (non-clickable)
                        if (item.tag.isNotEmpty()) {
                            // Declared after the button, so it draws on top of it. The border is
                            // applied before the background, and both use ShapeXLarge; the 6x4dp
                            // padding sits inside them.
                            Box(
                                modifier = Modifier
                                    .border(1.dp, ComposeColor.Primary, ConnectoShapes.ShapeXLarge)
                                    .background(ComposeColor.Secondary, ConnectoShapes.ShapeXLarge)
                                    .padding(6.dp, 4.dp)
                                    .align(Alignment.TopCenter)
                            ) {
                                Text(
                                    text = item.tag,
                                    modifier = Modifier.align(Alignment.Center),
                                    style = overlineStyle,
                                    color = ComposeColor.Primary
                                )
                            }
                        }
                    }
                }
            }

            // Description (non-clickable)
            if (item.description.isNotEmpty()) {
                // Capped to one line with an ellipsis so a long description cannot change the card
                // height.
                Text(
                    text = item.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.Slate,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}



/**
 * Shows name, age, location, category and rate. isSelected switches the layout: when false, age
 * sits inline after the name and the first category is shown; when true, age moves to its own
 * line, the category is hidden and the location turns Error-colored.
 */
@Composable
fun ChatHostDetails(
    modifier: Modifier,
    hostDataResponseDetail: HostDataLocal,
    isSelected: Boolean,
    currencySymbol: String
) {
    // Keyed on the category list so the first category is picked again when it changes
    val selectedCategory = remember(hostDataResponseDetail.category) {
        // firstOrNull gives null for an empty list, and the category text is then skipped. Nothing
        // here writes this state, so it always holds the first category.
        mutableStateOf(hostDataResponseDetail.category.firstOrNull())
    }

    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets the name shrink and ellipsize so the inline age stays
            // visible on one line.
            Text(
                text =  hostDataResponseDetail.name,
                style = MaterialTheme.typography.titleSmall,  // Apply the typography style
                color = ComposeColor.Navy,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1 // Limits the text to one line
            )

            // Age Display
            if (!isSelected) {
                // A 3dp dot separating the name from the inline age.
                Box(
                    modifier = Modifier
                        .size(3.dp)
                        .clipToCircle()
                        .background(ComposeColor.Silver, shape = RectangleShape)
                )
                // Age is an integer followed by " Y", so an age of 24 renders as "24 Y".
                Text(
                    text = hostDataResponseDetail.age.toString() + " Y",
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.Slate,
                    maxLines = 1
                )
            }
        }

        // When selected, age gets its own line in labelMedium/Gray instead of the inline
        // bodySmall/Slate form.
        if (isSelected) {
            // Age text
            Text(
                text = hostDataResponseDetail.age.toString() + " Y",
                style = MaterialTheme.typography.labelMedium,
                color = ComposeColor.Gray,
                maxLines = 1
            )
        }

        // Location Display (if not empty)
        if (hostDataResponseDetail.location.isNotEmpty()) {
            // Shown only when non-empty. Its color depends on isSelected.
            Text(
                text = hostDataResponseDetail.location,
                style = MaterialTheme.typography.bodySmall,
                color = if (isSelected) ComposeColor.Error else ComposeColor.Navy
            )
        }

        // Category Display (Styled, Non-Clickable)
        if (!isSelected) {
            // let skips the Text when the category list was empty.
            selectedCategory.value?.let { category ->
                Text(
                    text = category,
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeColor.Error
                )
            }
        }

        // These are exact float comparisons against zero. With rateBeforeDiscount 0 and rate 0,
        // nothing is drawn. With rateBeforeDiscount 0 and rate 5, only the rate 5 line is drawn.
        // With rateBeforeDiscount 10 and rate 5, a struck-through 10 line is followed by the rate
        // 5 line. Any non-zero rateBeforeDiscount takes the two-price branch, even if rate is 0.
        if (hostDataResponseDetail.rateBeforeDiscount == 0F) {
            // This inner branch runs only when there is no rate before discount.
            if (hostDataResponseDetail.rate == 0F) {
                // Empty state
            } else {
                // Only the final rate when there is no rate before discount
                Text(
                    text = currencySymbol + hostDataResponseDetail.rate.floatToPlainString() + "/min",
                    style = MaterialTheme.typography.titleSmall,
                    color = ComposeColor.Gray
                )
            }
        } else {
            // Display both original and discounted rate
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // LineThrough wraps only the appended old-rate text, marking it as the
                // pre-discount price.
                val annotatedString = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(textDecoration = TextDecoration.LineThrough)
                    ) {
                        // The text is built as symbol, then the floatToPlainString result, then
                        // "/min".
                        append(currencySymbol + hostDataResponseDetail.rateBeforeDiscount.floatToPlainString() + "/min")
                    }
                }
                // captionStyle and Slate make the old price visually secondary to the current rate
                // beside it.
                Text(
                    text = annotatedString,
                    style = captionStyle,
                    color = ComposeColor.Slate
                )
                // Uses the same format and style as the single-rate branch, so the current price
                // looks identical either way.
                Text(
                    text = currencySymbol + hostDataResponseDetail.rate.floatToPlainString() + "/min",
                    style = MaterialTheme.typography.titleSmall,
                    color = ComposeColor.Gray
                )
            }
        }
    }
}

/**
 * Maps a presence code to a color and label: 0 gives Success and "Online", 1 gives Orange and
 * "Busy", and any other value, including negative ones, gives Silver and "Offline".
 */
@Composable
fun StatusBadge(modifier: Modifier, status: Int) {
    // Keyed on status, so the color is recomputed only when the code changes.
    val color = remember(status) {
        when (status) {
            0 -> ComposeColor.Success
            1 -> ComposeColor.Orange
            else -> ComposeColor.Silver
        }
    }
    // The labels are hard-coded strings, unlike the call button's text, which comes from a string
    // resource.
    val text = remember(status) {
        when (status) {
            0 -> "Online"
            1 -> "Busy"
            else -> "Offline"
        }
    }

    // Width is held between 50 and 60dp, so longer labels are truncated to one line. The modifier
    // order matters: the white drawBehind fills the bordered area behind the text, and the padding
    // is applied inside both.
    Text(
        text = text,
        modifier = modifier
            .widthIn(50.dp, 60.dp)
            .border(1.dp, color, ConnectoShapes.SquareShape)
            .drawBehind { drawRect(color = Color.White) }
            .padding(6.dp, 3.dp),
        color = color,
        style = overlineStyle,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

/**
 * Draws a 16dp filled star followed by the rating text. The rating is displayed as given, with no
 * number formatting.
 */
@Composable
fun RatingRow(rating: String) {
    // Row to display a rating with a star icon and rating text
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Display a star icon to represent the rating
        ImageComposable(
            id = R.drawable.ic_star_filled,  // Icon for the rating star
            modifier = Modifier.size(16.dp)
        )

        // Display the rating text
        Text(
            text = rating,  // The rating text
            style = overlineStyle,  // Apply typography style
            color = ComposeColor.Slate  // Apply color for the rating text
        )
    }
}
