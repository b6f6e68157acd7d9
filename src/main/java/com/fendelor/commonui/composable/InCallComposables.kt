/*
 * Compose pieces for the in-call recharge flow: sheets that show recharge packs as full-width
 * cards or grid tiles, plus the header texts, footers and small wrappers around them. None of the
 * sheets holds selection state. The caller passes the selected index, each tile compares its own
 * position against it, and a tap hands the position and pack back through a callback so the caller
 * can recompose with the new index. The recharge button labels read the selected pack through
 * packs.getOrNull, so an index of -1 or one past the list shows a plain "Recharge". Near the end,
 * wrappers adapt these sheets to nullable modifiers, a (pack, index) callback order and a savings
 * amount, and two sample pack lists sit at the top.
 */
package com.fendelor.commonui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.RechargePack
import com.fendelor.utilities.Log
import androidx.compose.ui.draw.shadow

// ── Sample data ──────────────────────────────────────────────────────────────

val rechargePacks = listOf(
    RechargePack(
        "12345", "100", "80", "20", "20", "50", "45", "5", "10", "20% off", "Special Discount",
        tag = "Recharge"
    ),
    RechargePack("67890", "200", "200", null, null, "600", "600", "0", null, null, "No Discount"),
    RechargePack("54321", "150", "120", "30", "20", "80", "80", "0", null, null, "Limited Time Offer")
)

/**
 * Nine sample entries: the three entries of rechargePacks repeated three times, with the first
 * argument changed in each copy. With nine packs, the list sheets take their tallest height
 * fraction (0.64), while rechargePacks, with three, gets 0.50.
 */
val extendedRechargePacks = listOf(
    RechargePack(
        "12345", "100", "80", "20", "20", "50", "45", "5", "10", "20% off", "Special Discount",
        tag = "Recharge"
    ),
    RechargePack("67890", "200", "200", null, null, "600", "600", "0", null, null, "No Discount"),
    RechargePack("54321", "150", "120", "30", "20", "80", "80", "0", null, null, "Limited Time Offer"),
    RechargePack(
        "13345", "100", "80", "20", "20", "50", "45", "5", "10", "20% off", "Special Discount",
        tag = "Recharge"
    ),
    RechargePack("67390", "200", "200", null, null, "600", "600", "0", null, null, "No Discount"),
    RechargePack("53321", "150", "120", "30", "20", "80", "80", "0", null, null, "Limited Time Offer"),
    RechargePack(
        "12335", "100", "80", "20", "20", "50", "45", "5", "10", "20% off", "Special Discount",
        tag = "Recharge"
    ),
    RechargePack("63890", "200", "200", null, null, "600", "600", "0", null, null, "No Discount"),
    RechargePack("54323", "150", "120", "30", "20", "80", "80", "0", null, null, "Limited Time Offer")
)

// ── Visual Components ────────────────────────────────────────────────────────

/** Bordered "Extra N% off" badge */
@Composable
fun ExtraOffBadge(modifier: Modifier, text: String) {
    // Modifier order matters here. The first padding is an unpainted margin that shifts the badge
    // down 6dp and in 12dp from the end. The white background and the Error border are drawn
    // inside that margin, and the last padding spaces the text 8dp by 4dp from the border.
    Row(
        modifier = modifier
            .padding(top = 6.dp, end = 12.dp)
            .background(ComposeColor.White, ConnectoShapes.SquareShape)
            .border(1.dp, ComposeColor.Error, ConnectoShapes.SquareShape)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text uses the same Error color as the border, so the text and its frame match.
        Text(text = text, style = overlineStyle, color = ComposeColor.Error)
    }
}

/**
 * Message content card — white, rounded, full width, padded on all sides.
 */
@Composable
fun MessageCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The same padding appears twice on purpose. The first is an outer margin outside the white
    // background, and the second is inner space between the card edge and the content. Because
    // fillMaxWidth comes after the first padding, the white card is the parent width minus 32dp.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
    ) { content() }
}

// ── CallRechargeListScreen ───────────────────────────────────────────────────

/**
 * Recharge sheet with a vertical list of pack cards; the sheet height depends on the pack count.
 */
@Composable
fun CallRechargeListScreen(
    hostName: String,
    minutes: Long,
    message: String,
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedIndex: Int,
    currencySymbol: String,
    onPackSelect: (index: Int, pack: RechargePack?) -> Unit,
    onRechargeClick: () -> Unit,
) {
    // Keyed on packs.size, so the fraction is worked out again only when the count changes. For
    // example, 3 packs give 0.50, 4 give 0.58, and 9 give 0.64. An empty list is not in 1..3, so
    // it also falls to the else branch and gets 0.64.
    val packsHeightFraction = remember(packs.size) {
        when {
            packs.size in 1..3 -> 0.50f
            packs.size == 4    -> 0.58f
            else               -> 0.64f
        }
    }
    // fillMaxHeight takes the fraction of the incoming maximum height. The rounded white
    // background is drawn before the inner padding, so the padding stays inside the white area.
    Column(
        modifier = modifier
            .fillMaxHeight(packsHeightFraction)
            .background(ComposeColor.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp)
    ) {
        // The header is fixed; only the error line below it changes with the inputs.
        Text("Recharge Now", color = ComposeColor.Secondary, style = MaterialTheme.typography.titleLarge)

        // The error line is chosen in priority order. A non-empty server message wins. Otherwise a
        // host name plus a positive minutes value gives the specific text, and anything else gives
        // the generic text.
        if (message.isNotEmpty()) {
            VerticalSpacer(8.dp)
            Text(message, color = ComposeColor.Error, style = MaterialTheme.typography.bodyMedium)
        } else if (minutes > 0 && hostName.isNotEmpty()) {
            // The amount shown is three times minutes. For example, minutes 10 with symbol "₹" and
            // host "Asha" reads "(₹30) is needed to talk to Asha". A value of 0 or less, or an
            // empty host name, falls to the generic branch.
            VerticalSpacer(8.dp)
            Text(
                "Minimum balance of 3 minutes ($currencySymbol${3 * minutes}) is needed to talk to $hostName",
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            VerticalSpacer(8.dp)
            Text(
                "Minimum balance of 3 minutes is needed to talk to an Expert.",
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // weight(1f) gives the list whatever height is left between the header and the button. The
        // list scrolls inside the fraction-sized sheet while the button stays at the bottom.
        LazyColumn(modifier = Modifier.weight(1f).padding(bottom = 16.dp)) {
            // Selection is by position, not by pack equality. Two equal packs at different
            // positions highlight on their own. The callback type allows a null pack, but this
            // call always passes the list element.
            itemsIndexed(packs) { index, pack ->
                RechargePackCard(
                    isSelected = selectedIndex == index,
                    pack = pack,
                    currencySymbol = currencySymbol,
                    onSelect = { onPackSelect(index, pack) }
                )
            }
        }

        // No enabled argument is passed here, unlike the grid sheets, so the button uses
        // PrimaryButton's own default state.
        PrimaryButton(
            variant = 5,
            cornerRadius = 12.dp,
            height = 40.dp,
            onClick = { onRechargeClick() }
        ) {
            // getOrNull keeps the label from indexing outside the list. For -1 or an index at or
            // past packs.size, the label falls back to plain "Recharge".
            val pack = packs.getOrNull(selectedIndex)
            Text(text = if (pack != null) "Recharge $currencySymbol${pack.discountedPrice}" else "Recharge")
        }
    }
}

// ── CallRechargeScreen ───────────────────────────────────────────────────────

/**
 * Recharge sheet with a 2-column grid of packs, followed by a footer holding the
 * talk-time discount info and the recharge button.
 */
@Composable
fun CallRechargeScreen(
    hostName: String,
    minutes: Long,
    message: String,
    packsHeight: Dp,
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedIndex: Int,
    currencySymbol: String,
    onPackSelect: (index: Int, pack: RechargePack?) -> Unit,
    onRechargeClick: () -> Unit,
) {
    // The outer column only paints the rounded white top. Its height comes from the fixed-height
    // pack area plus whatever the footer below measures.
    Column(
        modifier = modifier
            .background(ComposeColor.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        // packsHeight fixes the height of header plus grid. The grid's weight(1f) fills what is
        // left inside it, and the footer sits below, outside this height. The sheet is therefore
        // packsHeight plus the footer's natural height.
        Column(
            modifier = Modifier
                .height(packsHeight)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
        ) {
            Text("Recharge Now", color = ComposeColor.Secondary, style = MaterialTheme.typography.titleLarge)

            // Same message priority as CallRechargeListScreen: server message first, then the
            // host-specific amount (three times minutes), then the generic text.
            if (message.isNotEmpty()) {
                VerticalSpacer(8.dp)
                Text(message, color = ComposeColor.Error, style = MaterialTheme.typography.bodyMedium)
            } else if (minutes > 0 && hostName.isNotEmpty()) {
                VerticalSpacer(8.dp)
                Text(
                    "Minimum balance of 3 minutes ($currencySymbol${3 * minutes}) is needed to talk to $hostName",
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                VerticalSpacer(8.dp)
                Text(
                    "Minimum balance of 3 minutes is needed to talk to an Expert.",
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 2-column grid of pack items
            LazyVerticalGrid(
                columns               = GridCells.Fixed(2),
                modifier              = Modifier.weight(1f).fillMaxWidth().padding(top = 12.dp),
                verticalArrangement   = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // orEmpty turns a null talkTime or discountedPrice into empty tile text, because
                // IndividualPackItem takes non-null strings.
                itemsIndexed(packs) { index, pack ->
                    IndividualPackItem(
                        isSelected = selectedIndex == index,
                        minutes = pack.talkTime.orEmpty(),
                        price = pack.discountedPrice.orEmpty(),
                        currencySymbol = currencySymbol,
                        onSelect = { onPackSelect(index, pack) }
                    )
                }
            }
        }

        // The footer has its own Tertiary background, which is drawn edge to edge below the white
        // pack area, with 12dp between its children.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(ComposeColor.Tertiary)
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // Cashback text — visible when a talk time discount applies
            AnimatedVisibility(visible = packs.getOrNull(selectedIndex)?.talkTimeDiscount != null) {
                // The selected pack is looked up again here. orEmpty turns a null discount into
                // empty text instead of the word null, which matters while the exit animation
                // still draws this content after the discount has gone.
                Text(
                    text = "$currencySymbol${packs.getOrNull(selectedIndex)?.talkTimeDiscount.orEmpty()} cashback",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The button is enabled by selectedIndex > -1 alone, while the label below does its
            // own bounds-checked lookup.
            PrimaryButton(
                variant = 5,
                enabled = selectedIndex > -1,
                cornerRadius = 12.dp,
                height = 40.dp,
                onClick = { onRechargeClick() }
            ) {
                // Same fallback as the other sheets: the label shows a price only when getOrNull
                // finds a pack at the selected index.
                val pack = packs.getOrNull(selectedIndex)
                Text(text = if (pack != null) "Recharge $currencySymbol${pack.discountedPrice}" else "Recharge")
            }
        }
    }
}

/** Message card with a recharge action. */
@Composable
fun ActionPanel(
    modifier: Modifier = Modifier,
    minutes: Int,
    onClick: () -> Unit,
) {
    // MessageCard supplies the white rounded card and its double padding; this column only centres
    // and spaces the text and button 12dp apart.
    MessageCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // minutes goes into the text as given, so 3 reads "Minimum balance of 3 minutes…". No
            // multiplication is done here, unlike the call recharge sheets.
            Text(
                text = "Minimum balance of $minutes minutes is needed to talk to an Expert.",
                color = ComposeColor.Error,
                style = MaterialTheme.typography.bodyMedium
            )
            // Tapping only forwards to onClick; the panel carries no pack or selection of its own.
            PrimaryButton(
                variant = 5,
                cornerRadius = 12.dp,
                height = 40.dp,
                onClick = { onClick() }
            ) {
                Text("Recharge Now")
            }
        }
    }
}

// ── AddBalanceScreen ─────────────────────────────────────────────────────────

/**
 * Add-balance sheet with a vertical list of pack cards; the sheet height depends on the pack count.
 */
@Composable
fun AddBalanceScreen(
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedIndex: Int,
    messageText: String = "Add balance to continue your call",
    onPackSelect: (index: Int, pack: RechargePack?) -> Unit,
    currencySymbol: String,
    onRechargeClick: () -> Unit,
) {
    // Same height rule as CallRechargeListScreen, keyed on the pack count: 1 to 3 packs give 0.50,
    // 4 give 0.58, and everything else (including 0) gives 0.64.
    val packsHeightFraction = remember(packs.size) {
        when {
            packs.size in 1..3 -> 0.50f
            packs.size == 4    -> 0.58f
            else               -> 0.64f
        }
    }
    // The sheet takes that fraction of the available height, with rounded white top corners and
    // padding applied inside the background.
    Column(
        modifier = modifier
            .fillMaxHeight(packsHeightFraction)
            .background(ComposeColor.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp)
    ) {
        // The header is the caller's messageText; when the caller omits it, the default
        // add-balance line is shown.
        Text(messageText, color = ComposeColor.Secondary, style = MaterialTheme.typography.titleLarge)

        // Vertical list of pack cards
        LazyColumn(modifier = Modifier.weight(1f).padding(bottom = 16.dp)) {
            // Each card compares its list position with selectedIndex and reports that same
            // position back on tap.
            itemsIndexed(packs) { index, pack ->
                RechargePackCard(
                    pack = pack,
                    isSelected = selectedIndex == index,
                    currencySymbol = currencySymbol,
                    onSelect = { onPackSelect(index, pack) }
                )
            }
        }

        // No height argument is passed here, unlike the other sheets, so PrimaryButton's own
        // default height applies.
        PrimaryButton(
            variant = 5,
            enabled = selectedIndex > -1,
            cornerRadius = 12.dp,
            onClick = { onRechargeClick() }
        ) {
            // An out-of-range or -1 selection falls back to the plain "Recharge" label.
            val pack = packs.getOrNull(selectedIndex)
            Text(text = if (pack != null) "Recharge $currencySymbol${pack.discountedPrice}" else "Recharge")
        }
    }
}

// ── OfferRechargeScreen ──────────────────────────────────────────────────────

/**
 * Add-balance sheet with a 2-column grid of packs, followed by a footer holding the
 * offer discount info of the selected pack and the recharge button.
 */
@Composable
@JvmName("OfferRechargeScreen")
fun OfferRechargeScreen(
    packsHeight: Dp,
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedIndex: Int,
    currencySymbol: String,
    indexOffset: Int = 0,
    onPackSelect: (index: Int, pack: RechargePack?) -> Unit,
    onRechargeClick: () -> Unit,
) {
    // indexOffset lets this grid show one slice of a longer list while selectedIndex stays in the
    // longer list's numbering. For example, with offset 4, the first tile reports 4, and
    // selectedIndex 5 highlights the second tile and makes the footer read packs[1].
    Column(
        modifier = modifier
            .background(ComposeColor.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        // This fixed-height column holds the header and grid; the footer below sits outside
        // packsHeight.
        Column(
            modifier = Modifier
                .height(packsHeight)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
        ) {
            // The header text is fixed; unlike AddBalanceScreen, it cannot be changed by the
            // caller.
            Text("Add balance to continue your call", color = ComposeColor.Secondary, style = MaterialTheme.typography.titleLarge)

            // Top space is added twice. The padding sits outside the grid, while contentPadding
            // sits inside it and scrolls away with the items, giving 24dp above the first row at
            // rest.
            LazyVerticalGrid(
                columns               = GridCells.Fixed(2),
                modifier              = Modifier.weight(1f).fillMaxWidth().padding(top = 12.dp),
                contentPadding        = PaddingValues(top = 12.dp),
                verticalArrangement   = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The offset is added both when comparing with selectedIndex and when reporting a
                // tap, so a tapped tile stays highlighted once the caller feeds the reported index
                // back.
                itemsIndexed(packs) { index, pack ->
                    IndividualPackItem(
                        isSelected = selectedIndex == index + indexOffset,
                        minutes = pack.talkTime.orEmpty(),
                        price = pack.discountedPrice.orEmpty(),
                        currencySymbol = currencySymbol,
                        onSelect = { onPackSelect(index + indexOffset, pack) }
                    )
                }
            }
        }

        // The footer is drawn on the Tertiary background below the fixed-height grid area.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(ComposeColor.Tertiary)
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // Selected pack offer discount info
            val pack = packs.getOrNull(selectedIndex - indexOffset)
            // When no pack sits at the shifted index, this whole block is skipped, not animated
            // out. The AnimatedVisibility itself toggles only on whether offerDiscountAmount is
            // null.
            pack?.let { p ->
                AnimatedVisibility(visible = p.offerDiscountAmount != null) {
                    // The block shows a "Price:" caption over the current price, followed by the
                    // struck-through full price.
                    Column {
                        Text(
                            text = "Price: ",
                            style = MaterialTheme.typography.bodyMedium,
                            color = ComposeColor.Slate,
                        )
                        // The current price and the full price are laid out side by side, with a
                        // fixed gap between them.
                        Row {
                            // discountedPrice falls back to price when it is null. For example,
                            // price "200" with no discounted price shows "₹200" here and a struck
                            // "₹200" beside it.
                            Text(
                                text = "$currencySymbol${p.discountedPrice ?: p.price}",
                                style = MaterialTheme.typography.bodyLarge,
                                color = ComposeColor.Secondary,
                            )
                            // The spacer is 12dp wide and only 1dp tall, so it adds horizontal
                            // space without changing the row height.
                            Spacer(modifier = Modifier
                                .width(12.dp)
                                .height(1.dp))
                            // clearAndSetSemantics with an empty block removes the struck-through
                            // price from the accessibility tree. Screen readers then announce only
                            // the current price.
                            Text(
                                text = "${currencySymbol}${p.price}",
                                modifier = Modifier.clearAndSetSemantics { },
                                style = LocalTextStyle.current.copy(textDecoration = TextDecoration.LineThrough),
                                color = ComposeColor.Gray,
                            )
                        }
                    }
                }
            }
            // Enabled whenever selectedIndex > -1. The offset is not subtracted in this check,
            // only in the lookups.
            PrimaryButton(
                variant = 5,
                enabled = selectedIndex > -1,
                cornerRadius = 12.dp,
                height = 40.dp,
                onClick = { onRechargeClick() }
            ) {
                // The label reads packs at selectedIndex shifted back by indexOffset.
                val selectedPack = packs.getOrNull(selectedIndex - indexOffset)
                // The label uses the same shifted lookup as the footer, so it names the same pack
                // that the footer describes.
                Text(text = if (selectedPack != null) "Recharge $currencySymbol${selectedPack.discountedPrice}" else "Recharge")
            }
        }
    }
}

// ── Connected message ────────────────────────────────────────────────────────
@Composable
fun ConnectedMessage(
    modifier: Modifier = Modifier,
    name: String
) {
    // The message fills the width and is centred, with 36dp of space above and below.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 36.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The name is inserted as given; an empty name leaves the sentence ending in "with ".
        Text(
            text = "You are now connected with $name",
            modifier = Modifier,
            color = ComposeColor.Info,
            style = MaterialTheme.typography.titleMedium,
        )
        // The second line is set 12dp below the first by its own padding; the column adds no
        // spacing.
        Text(
            text = "Be polite and respectful, you can talk now.",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 12.dp)
        )
    }
}

// ── Pack items ───────────────────────────────────────────────────────────────

/** Compact pack tile: minutes, "min" and price. */
@Composable
fun IndividualPackItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    minutes: String,
    price: String,
    currencySymbol: String,
    onSelect: () -> Unit,
) {
    // This line logs on every composition and recomposition of every tile, so a grid logs once per
    // visible tile each time it redraws.
    Log.d("InCallComposables", "IndividualPackItem: isSelected $isSelected, minutes $minutes, price $price")
    // Order matters. The border is added only when selected and takes no layout space, so tiles
    // keep the same size. The clip comes before clickableRipple, which keeps the ripple inside the
    // rounded shape, and the final padding sits inside everything.
    Column(
        modifier = modifier
            .widthIn(min = 64.dp)
            .background(ComposeColor.Tertiary, ConnectoShapes.ShapeSmall)
            .then(
                if (isSelected) Modifier.border(2.dp, ComposeColor.Secondary, ConnectoShapes.ShapeSmall)
                else Modifier
            )
            .clip(ConnectoShapes.ShapeSmall)
            .clickableRipple(onClick = onSelect)
            .padding(horizontal = 4.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy((-4).dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The negative spacing between children (-4dp) pulls the "min" caption up under the large
        // number, overlapping the text bounds by 4dp at each gap.
        Text(minutes, color = ComposeColor.Secondary, style = MaterialTheme.typography.displaySmall)
        Text("min", color = ComposeColor.Secondary, style = captionStyle)
        // The price text has a space between the symbol and the amount, unlike the sheets'
        // "Recharge ₹80" labels. Its 8dp top padding partly undoes the negative spacing above it.
        Text(
            text = "$currencySymbol $price",
            modifier = Modifier.padding(top = 8.dp),
            color = ComposeColor.Gray,
            style = captionStyle
        )
    }
}

/** Full-width pack card: talk time with tag, prices and an optional "Extra N% off" badge. */
@Composable
fun RechargePackCard(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    pack: RechargePack,
    currencySymbol: String,
    onSelect: () -> Unit,
) {
    // The Box exists so the ExtraOffBadge can be overlaid at the top-end corner. The card's 16dp
    // top padding leaves a strip there that the badge (itself padded 6dp from the top) sits over
    // and may run past into the card.
    Box(modifier = modifier) {
        // The card has the rounded Tertiary background and, when selected, a 1.5dp Secondary
        // border. The click area covers the card but not the 16dp strip above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMedium)
                .then(
                    if (isSelected) Modifier.border(1.5.dp, ComposeColor.Secondary, ConnectoShapes.ShapeMedium)
                    else Modifier
                )
                .clickableRipple(onClick = onSelect)
                .padding(horizontal = 16.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left group holds the talk time and, when present, the tag chip.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // talkTime goes into the text as given, followed by " Minutes".
                Text(
                    "${pack.talkTime} Minutes",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleLarge
                )
                // The null check just above is what keeps the !! on the next line from throwing.
                // The !! is needed where the compiler cannot smart-cast the property, depending on
                // how tag is declared.
                if (pack.tag != null) {
                    Text(
                        text = pack.tag!!,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .background(Color(0xFFFF4747), ConnectoShapes.SquareShape)
                            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                        color = ComposeColor.White,
                        style = overlineStyle
                    )
                }
            }
            // The right group holds the prices, pushed to the end by the outer SpaceBetween.
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The struck-through full price appears only when priceDiscount is set. The
                // discounted price after it is always shown.
                if (pack.priceDiscount != null) {
                    Text(
                        text = buildAnnotatedString {
                            // The strikethrough is applied as a span inside an annotated string,
                            // so only the appended currency and price are struck.
                            withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                append(currencySymbol + pack.price)
                            }
                        },
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The current price sits 5dp after the struck price, or alone when there is no
                // discount.
                Text(
                    text = currencySymbol + pack.discountedPrice,
                    modifier = Modifier.padding(start = 5.dp),
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
        // When present, the percent is inserted as given: "10" becomes "Extra 10% off". The badge
        // is drawn last, so it sits above the card.
        if (pack.priceDiscountPercent != null) {
            ExtraOffBadge(Modifier.align(Alignment.TopEnd), "Extra ${pack.priceDiscountPercent}% off")
        }
    }
}

// ── RechargeScreen ───────────────────────────────────────────────────────────

@Composable
@JvmName("RechargeScreen")
fun RechargeScreen(
    modifier: Modifier = Modifier,
    packs: List<RechargePack>,
    selectedIndex: Int,
    extra: Int,
    subtitle: String = "",
    spacing: Dp = 16.dp,
    currencySymbol: String,
    onPackSelect: (index: Int, pack: RechargePack?) -> Unit,
    onRechargeClick: () -> Unit,
) {
    // Unlike the getOrNull lookups elsewhere, this plain index lookup needs selectedIndex to be a
    // valid position in packs whenever it is above -1.
    var selectedPack: RechargePack? = null
    if (selectedIndex > -1) {
        selectedPack = packs[selectedIndex]
    }

    // MessageCard is called without the modifier; the caller's modifier is applied to the inner
    // Column instead.
    MessageCard {
        // The subtitle shows only when extra is 0 and the subtitle is not empty. Any other value
        // of extra hides it.
        val labelText = if (extra == 0) subtitle else ""
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // When the label is hidden, nothing is emitted, so the pack row starts at the top of
            // the column.
            if (labelText.isNotEmpty()) {
                Text(labelText, color = ComposeColor.Secondary, style = MaterialTheme.typography.titleLarge)
            }
            // This is a plain, non-scrolling Row built with forEachIndexed, so every pack is laid
            // out in one line, however many there are.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                packs.forEachIndexed { index, pack ->
                    IndividualPackItem(
                        isSelected = selectedIndex == index,
                        minutes = pack.talkTime.orEmpty(),
                        price = pack.discountedPrice.orEmpty(),
                        currencySymbol = currencySymbol,
                        onSelect = { onPackSelect(index, pack) }
                    )
                }
            }
            // The badge reflects only the selected pack's percent and disappears when nothing is
            // selected or that pack has no percent.
            selectedPack?.priceDiscountPercent?.let { percent ->
                ExtraOffBadge(Modifier, "Extra $percent% off")
            }
            // Enabled by the same selectedIndex > -1 test that decides whether selectedPack was
            // looked up.
            PrimaryButton(
                variant = 5,
                enabled = selectedIndex > -1,
                cornerRadius = 12.dp,
                height = 40.dp,
                onClick = { onRechargeClick() }
            ) {
                // With no selection, selectedPack is null, so the let yields null and the elvis
                // operator gives the plain "Recharge" label.
                Text(text = selectedPack?.let { "Recharge $currencySymbol${it.discountedPrice}" } ?: "Recharge")
            }
        }
    }
}

// ── Trusted payments footer ──────────────────────────────────────────────────

@Composable
fun TrustedPaymentsFooter(modifier: Modifier = Modifier) {
    // The row is centred both ways; the caller's modifier decides its width.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier          = modifier
    ) {
        // The icon is a fixed 16dp square from the module's drawable resources.
        ImageComposable(
            modifier = Modifier.size(16.dp),
            imageRes = R.drawable.ic_safe_trusted_payment_icon
        )
        // There is a 4dp gap between the icon and the label.
        HorizontalSpacer(4.dp)
        // The label uses the Muted color and the labelSmall style.
        Text(
            text  = "Safe & Trusted Payments",
            style = MaterialTheme.typography.labelSmall,
            color = ComposeColor.Muted
        )
    }
}

// Names screens call the pieces above by.

@Composable
fun PaymentFooter(modifier: Modifier? = null) = TrustedPaymentsFooter(modifier ?: Modifier)

/**
 * A null modifier is swapped for the empty Modifier before forwarding to ConnectedMessage, so
 * callers may pass either.
 */
@Composable
fun InCallCreatorName(modifier: Modifier? = null, name: String) = ConnectedMessage(modifier ?: Modifier, name)

/**
 * The arguments are passed by position, which works only while this parameter order matches
 * RechargePackCard's declaration. Reordering either signature would silently change what goes
 * where if two types line up.
 */
@Composable
fun PackCard(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    pack: RechargePack,
    currencySymbol: String,
    onSelect: () -> Unit,
) = RechargePackCard(modifier, isSelected, pack, currencySymbol, onSelect)

/**
 * The low-balance recharge sheet's body, as the payment area's sheet hands it over: [hostName] and the
 * [callRate] of the creator the person wanted to reach, the server's [message], the packs in two columns
 * priced in [currencySymbol] with the pack at [selectedPosition] picked (a tap reports the pack and its
 * index), and the Recharge button ([onRechargeClick]).
 */
@Composable
fun RechargeSheetContent(
    hostName: String,
    callRate: Long,
    message: String,
    modifier: Modifier?,
    packs: List<RechargePack>,
    selectedPosition: Int,
    currencySymbol: String,
    onPackSelected: (RechargePack, Int) -> Unit,
    onRechargeClick: () -> Unit,
) {
    // A null modifier is replaced by the empty Modifier before the full-width, rounded white
    // background and 16dp padding are applied. Every child is spaced 8dp apart.
    Column(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .background(ComposeColor.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The host name is shown as given, in the Primary color.
        Text(hostName, color = ComposeColor.Primary, style = MaterialTheme.typography.titleMedium)
        // The rate is shown as symbol plus callRate and "/min". For example, "₹" and 12 give
        // "₹12/min".
        Text("$currencySymbol$callRate/min", color = ComposeColor.Secondary, style = MaterialTheme.typography.bodyMedium)
        // The server message line is left out entirely when it is empty, so no gap is kept for it.
        if (message.isNotEmpty()) {
            Text(message, color = ComposeColor.Slate, style = captionStyle)
        }
        // The grid has a fixed height of 240dp and two columns; packs beyond that height scroll
        // inside it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().height(240.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This callback's order is (pack, index), the reverse of the onPackSelect callbacks
            // used elsewhere in this file.
            itemsIndexed(packs) { index, pack ->
                PackTile(pack = pack, selected = index == selectedPosition, currencySymbol = currencySymbol, onClick = { onPackSelected(pack, index) })
            }
        }
        // The Recharge button is not tied to the selection: it always reads "Recharge" and calls
        // onRechargeClick as given.
        ActionButton(modifier = Modifier.fillMaxWidth(), text = "Recharge", onClick = onRechargeClick)
        // The payments footer closes the sheet at full width.
        TrustedPaymentsFooter(Modifier.fillMaxWidth())
    }
}

/** [RechargeSheetContent] raised by [elevation] dp, for the sheet's grid layout. */
@Composable
fun RechargeSheet(
    hostName: String,
    callRate: Long,
    message: String,
    elevation: Float,
    modifier: Modifier?,
    packs: List<RechargePack>,
    selectedPosition: Int,
    currencySymbol: String,
    onPackSelected: (RechargePack, Int) -> Unit,
    onRechargeClick: () -> Unit,
) = RechargeSheetContent(
    hostName, callRate, message, (modifier ?: Modifier).shadow(elevation.dp, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    packs, selectedPosition, currencySymbol, onPackSelected, onRechargeClick
)

/**
 * The in-call grid of offer packs, [height] dp tall. Picking a pack or recharging reports its index
 * and what it saves (price less discounted price, when both are numbers); the close button cancels.
 */
@Composable
fun OfferRechargeSheet(
    height: Float,
    listOfItems: List<RechargePack>,
    selectedIndex: Int,
    currencySymbol: String,
    showMarqueeDiscount: Boolean,
    onCouponSelected: (Int, Long?) -> Unit,
    onCouponCancelled: () -> Unit,
) {
    // Both prices are parsed as doubles and subtracted, and toLong truncates toward zero. For
    // example, "100" and "80" give 20, "99.5" and "80" give 19, and "80" and "100" give -20. A
    // null pack or a non-numeric price gives null.
    val savingsOf = { pack: RechargePack? ->
        val price = pack?.price?.toDoubleOrNull()
        val discounted = pack?.discountedPrice?.toDoubleOrNull()
        if (price != null && discounted != null) (price - discounted).toLong() else null
    }
    // The column stacks the header row above the offer grid.
    Column {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title depends only on showMarqueeDiscount. It takes the remaining row width so
            // the close icon stays at the end.
            Text(
                if (showMarqueeDiscount) "Special offers on recharge" else "Recharge",
                modifier = Modifier.weight(1f),
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleMedium
            )
            // The 24dp close icon reports cancellation through onCouponCancelled and nothing else.
            ImageComposable(
                modifier = Modifier.size(24.dp).clickableRipple(onClick = onCouponCancelled),
                model = R.drawable.ic_close
            )
        }
        // indexOffset stays at its default of 0, so reported indices match grid positions. Picking
        // and recharging both go to onCouponSelected, so the caller cannot tell them apart from
        // this callback alone.
        OfferRechargeScreen(
            packsHeight = height.dp,
            packs = listOfItems,
            selectedIndex = selectedIndex,
            currencySymbol = currencySymbol,
            onPackSelect = { index, pack -> onCouponSelected(index, savingsOf(pack)) },
            onRechargeClick = { onCouponSelected(selectedIndex, savingsOf(listOfItems.getOrNull(selectedIndex))) }
        )
    }
}

/** One UPI app to pay with: its icon, ringed while selected, over its name. */
@Composable
fun UpiAppItem(imageResourceId: Int, appName: String, isSelected: Boolean, onTap: () -> Unit) {
    // The clip comes before clickableRipple, so the ripple stays within the rounded shape; the
    // padding adds 4dp of tap area around the content.
    Column(
        modifier = Modifier.clip(ConnectoShapes.ShapeSmall).clickableRipple(onClick = onTap).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The border is always applied, just transparent when not selected, so the modifier chain
        // is the same either way. Inside the 44dp box, 6dp padding on each side leaves 44 - 12 =
        // 32dp for the image.
        ImageComposable(
            modifier = Modifier
                .size(44.dp)
                .border(2.dp, if (isSelected) ComposeColor.Secondary else ComposeColor.Transparent, ConnectoShapes.ShapeSmall)
                .padding(6.dp),
            model = imageResourceId
        )
        // The name switches to the Secondary color with the selection and is kept to one line.
        Text(appName, color = if (isSelected) ComposeColor.Secondary else ComposeColor.Slate, style = captionStyle, maxLines = 1)
    }
}
