/*
 * Draws recharge-pack tiles for Compose grids, plus a plain padded row. Each of the three pack
 * tiles is a Box that shows the pack's background image clipped to a rounded shape, or paints a
 * solid colour when the image field is null or empty. It then lays the price text, with an
 * optional tag or badge, over that background and passes taps to onClick. The tiles differ in the
 * texts they show and where the selection border sits. Nothing is remembered between compositions:
 * selection, texts and colours all come from the caller and the pack on each call.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.data.RechargePack
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Simplest pack tile: the price comes from the pack itself, and a subtitle and tag are optional.
 * The selection border is drawn on the outer Box after the background, so it paints over the fill.
 */
@Composable
@JvmName("PackTile")
fun PackTile(
    modifier: Modifier = Modifier,
    pack: RechargePack,
    backgroundColor: Color = ComposeColor.White,
    selected: Boolean,
    currencySymbol: String,
    subtitle: String? = null,
    onClick: () -> Unit
) {
    // The solid background is skipped whenever tileBackgroundImage has text, because the image
    // child then covers the tile. A 1.5dp Secondary border is added only when selected, using the
    // same ShapeMediumLarge shape so the border and the fill line up.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 70.dp)
            .fillMaxSize()
            .then(
                if (pack.tileBackgroundImage.isNullOrEmpty().not())
                    Modifier
                else
                    Modifier.background(
                        color = backgroundColor,
                        shape = ConnectoShapes.ShapeMediumLarge
                    )
            )
            .then(
                if(selected)
                    Modifier.border(1.5.dp,ComposeColor.Secondary,ConnectoShapes.ShapeMediumLarge)
                else
                    Modifier
            )
            .clickableRipple(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize makes the image take whatever size the Row gives the Box instead of
        // sizing the tile itself. The clip uses the tile's shape so the image corners match the
        // border.
        pack.tileBackgroundImage?.let { url ->
            ImageComposable(
                modifier = Modifier
                    .matchParentSize()
                    .clip(ConnectoShapes.ShapeMediumLarge),
                model = url
            )
        }
        // The row's content gives the tile its height: a grid cell's height is unbounded.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // The symbol is joined to the price with no separator. For example, "₹" and a
                // price of 199 produce "₹199".
                Text(
                    text = "${currencySymbol}${pack.price.toString()}",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A non-null but empty subtitle still adds a line with its 4dp top padding.
                if (subtitle != null) {
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = subtitle,
                        color = ComposeColor.Info,
                        style = overlineStyle
                    )
                }
            }

            // The tag pill defaults to the Error colour. The pack's tagBackground replaces that
            // colour only when it is a string parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB".
            pack.tag?.let { tag ->
                var tagBackgroundColor: Color = ComposeColor.Error
                pack.tagBackground?.let {
                    try {
                        // Blank strings are skipped so they keep the default colour instead of
                        // going through parseColor.
                        if (it.isNotBlank())
                            tagBackgroundColor = Color(
                                android.graphics.Color.parseColor(it)
                            )
                    } catch (e: Exception) {
                        // parseColor throws on strings it doesn't recognise. The failure is only
                        // printed, and the tag still renders in the default colour.
                        e.printStackTrace()
                    }
                }
                // SpaceBetween in the Row pushes this pill to the end edge, opposite the price
                // column.
                Text(
                    text = tag,
                    modifier = Modifier
                        .background(
                            color = tagBackgroundColor,
                            shape = ConnectoShapes.ShapeLarge,
                        )
                        .padding(
                            horizontal = 8.dp,
                            vertical = 4.dp
                        ),
                    color = ComposeColor.White,
                    style = overlineStyle
                )
            }
        }
    }
}

/**
 * Pack tile variant in which the caller supplies the already formatted price, struck-through
 * original price and badge strings; only the image, tag and tag colour are read from the pack. The
 * selection border sits on the inner Row, and the tag floats over the top-end corner.
 */
@Composable
fun DetailedPackTile(
    modifier: Modifier = Modifier,
    pack: RechargePack,
    backgroundColor: Color = ComposeColor.White,
    selected: Boolean,
    onClick: () -> Unit,
    currencySymbol: String = "",
    badge: String?,
    originalPrice: String?,
    price: String?
) {
    // currencySymbol defaults to "", so the price strings then show without any prefix.
    val prefix = "${currencySymbol}"
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 70.dp)
            .fillMaxSize()
            .then(
                if(pack.tileBackgroundImage.isNullOrEmpty().not())
                    Modifier
                else
                    Modifier.background(
                        color = backgroundColor,
                        shape = ConnectoShapes.ShapeMediumLarge
                    )
            )
            .clickableRipple(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        pack.tileBackgroundImage?.let { url ->
            ImageComposable(
                modifier = Modifier
                    .matchParentSize()
                    .clip(ConnectoShapes.ShapeMediumLarge),
                model = url)
        }
        // Both this Row and the image use matchParentSize, so neither sets the Box's size. The
        // size comes from the incoming constraints and the tag Text, which means callers must give
        // this tile a bounded height. The border is applied before the padding, so it follows the
        // Box's outer edge.
        Row(
            modifier = Modifier
                .matchParentSize()
                .then(
                    if(selected)
                        Modifier.border(1.5.dp,ComposeColor.Secondary,ConnectoShapes.ShapeMediumLarge)
                    else
                        Modifier
                )
                .padding(start = 20.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // Each price line appears only when its string is non-null. Passing price "49" and
                // originalPrice "59" with "$" shows "$49" above a struck-through "$59".
                price?.let {
                    Text(
                        text = prefix + it,
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                originalPrice?.let {
                    Text(
                        text = prefix + it,
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.labelLarge,
                        textDecoration = TextDecoration.LineThrough,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // The badge is a grey ShadowLight pill whose text is centred, placed at the end of the
            // Row.
            badge?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(
                            color = ComposeColor.ShadowLight,
                            shape = ConnectoShapes.ShapeLarge
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = ComposeColor.Info,
                    style = overlineStyle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The tag colour is resolved the same way as in PackTile: Error by default, replaced only
        // by a non-blank string that parses.
        pack.tag?.let { tag ->
            var tagBackgroundColor: Color = ComposeColor.Error
            pack.tagBackground?.let {
                try {
                    if (it.isNotBlank())
                        tagBackgroundColor = Color(
                            android.graphics.Color.parseColor(it)
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The modifier order matters here. The 12dp horizontal padding insets the pill from
            // the end edge. The -8dp offset lifts it 8dp above the tile's top edge without
            // changing layout. The background comes after both, so only the pill itself is
            // coloured. align places this direct child of the Box at TopEnd.
            Text(
                text = tag,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .offset(y = (-8).dp)
                    .background(
                        color = tagBackgroundColor,
                        shape = ConnectoShapes.ShapeLarge,
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 4.dp
                    )
                    .align(Alignment.TopEnd),
                color = ComposeColor.White,
                style = overlineStyle,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * White rounded row with 16dp vertical padding around arbitrary content. The start and end
 * paddings are plain Floats converted to dp, so the default 20f gives 20dp on each side.
 */
@Composable
fun PaddedContentRow(
    modifier: Modifier = Modifier,
    paddingStart: Float = 20f,
    paddingEnd: Float = 20f,
    content: @Composable () -> Unit
) {
    // The background is applied before the padding, so the white fill covers the padded area as
    // well as the content.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = ComposeColor.White,
                shape = ConnectoShapes.ShapeMediumLarge
            )
            .padding(start = paddingStart.dp, top = 16.dp, end = paddingEnd.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}


/**
 * Pack tile with the price on top, a red cashback banner filling the rest, and a fixed "% Sale"
 * pill over the top-end corner. The background and image rules are the same as in PackTile.
 */
@Composable
@JvmName("CashbackPackTile")
fun CashbackPackTile(
    modifier: Modifier = Modifier,
    pack: RechargePack,
    backgroundColor: Color = ComposeColor.White,
    selected: Boolean,
    currencySymbol: String,
    cashbackPercent: String? = null,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 70.dp)
            .fillMaxSize()
            .then(
                if (pack.tileBackgroundImage.isNullOrEmpty().not())
                    Modifier
                else
                    Modifier.background(
                        color = backgroundColor,
                        shape = ConnectoShapes.ShapeMediumLarge
                    )
            )
            .clickableRipple(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        pack.tileBackgroundImage?.let { url ->
            ImageComposable(
                modifier = Modifier
                    .matchParentSize()
                    .clip(ConnectoShapes.ShapeMediumLarge),
                model = url
            )
        }
        // The Column matches the tile's size, so the banner's weight has a bounded height to
        // share. The clip comes after the border, so it trims the children, including the
        // square-cornered banner, to the rounded shape.
        Column(
            modifier = Modifier
                .matchParentSize()
                .then(
                    if(selected)
                        Modifier.border(1.5.dp,ComposeColor.Secondary,ConnectoShapes.ShapeMediumLarge)
                    else
                        Modifier
                )
                .clip(ConnectoShapes.ShapeMediumLarge)
        ) {
            // The asymmetric padding fixes the price's spacing; the banner below takes whatever
            // height is left over.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 12.dp, bottom = 9.dp),
                text = "${currencySymbol}${pack.price.toString()}",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.bodyLarge
            )

            // Cashback banner fills the rest of the tile below the price
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .background(
                        color = ComposeColor.Error,
                        shape = RectangleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The red banner is drawn even when cashbackPercent is null; only its text is left
                // out. A value of "10" produces "+ Extra 10% Cashback".
                if (cashbackPercent != null)
                Text(
                    text = "+ Extra ${cashbackPercent}% Cashback",
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                    style = overlineStyle
                )
            }
        }
        // This pill is always shown whatever the pack holds. It is aligned TopEnd, inset by 12dp
        // and lifted 8dp above the tile, like the tag in DetailedPackTile. The drop shadow is
        // declared before the teal background, so it is drawn beneath the pill in a
        // semi-transparent Error colour.
        Text(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 12.dp)
                .offset(y = (-8).dp)
                .dropShadow(
                    shape = ConnectoShapes.SquareShape,
                    shadow = Shadow(
                        radius = 8.dp,
                        spread = 60.dp,
                        color = ComposeColor.Error.copy(alpha = 0.6f)
                    )
                )
                .background(
                    color = ComposeColor.Teal,
                    shape = ConnectoShapes.ShapeLarge,
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            text = "% Sale",
            color = ComposeColor.White,
            style = overlineStyle
        )
    }
}
