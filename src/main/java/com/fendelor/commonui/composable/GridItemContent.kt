package com.fendelor.commonui.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.RechargePack
import com.fendelor.utilities.extension.formatDecimal
import com.fendelor.utilities.extension.formatWithPrefixAndExtra
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.theme.ConnectoShapes

class GridItemContent(
    val selectedIndex: Int,
    val variant: Int,
    val currencyCode: String,
    val items: List<*>,
    val onItemClick: (Int, RechargePack) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit
{
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Every element of items must be a RechargePack, or this cast throws.
        val pack = items[index] as RechargePack
        val isSelected = remember(selectedIndex) { selectedIndex == index }

        val hasDiscount =
            remember(pack.discountedPrice, pack.price) {
                // An empty discountedPrice means no discount. For example, price "100" with
                // discountedPrice "80" shows 100 struck through and 80, after formatDecimal, below
                // it. A discountedPrice equal to price shows no strike.
                pack.discountedPrice.isNotEmpty() && pack.discountedPrice != pack.price
            }
        // variant chooses the tile layout. Any value other than 1, 2 or 3 takes the else branch.
        when (variant) {
            1 -> {
                // The handler is keyed on onItemClick, index and pack, so the same instance
                // survives recomposition until one of them changes. Every branch follows this
                // pattern.
                val packClick = remember(onItemClick, index, pack) {
                    RechargePackClickOne(onItemClick, index, pack)
                }
                PackTile(
                    pack = pack,
                    backgroundColor = ComposeColor.Tertiary,
                    selected = isSelected,
                    currencySymbol = currencyCode,
                    subtitle = pack.offerDiscountAmount.formatWithPrefixAndExtra(currencyCode),
                    onClick = packClick
                )
            }

            2 -> {
                val packClick = remember(onItemClick, index, pack) {
                    RechargePackClickThree(onItemClick, index, pack)
                }
                // A null offer gives no extra label. For example, offer 15 gives "15% Off".
                DetailedPackTile(
                    pack = pack,
                    selected = isSelected,
                    onClick = packClick,
                    backgroundColor = ComposeColor.Tertiary,
                    currencySymbol = currencyCode,
                    badge = pack.offer?.let { "$it% Off" },
                    originalPrice = if (hasDiscount) pack.price else null,
                    price = if (hasDiscount) pack.discountedPrice.formatDecimal() else pack.price
                )
            }

            3 -> {
                val packClick = remember(onItemClick, index, pack) {
                    RechargePackClickFive(onItemClick, index, pack)
                }
                // The currency code is joined to the amount with no space. For example, "USD" and
                // 5 give "USD5 Off". A null amount gives no label.
                DetailedPackTile(
                    pack = pack,
                    selected = isSelected,
                    onClick = packClick,
                    backgroundColor = ComposeColor.Tertiary,
                    currencySymbol = currencyCode,
                    badge = pack.offerDiscountAmount?.let {
                        "$currencyCode$it Off"
                    },
                    originalPrice = if (hasDiscount) pack.price else null,
                    price = if (hasDiscount) pack.discountedPrice.formatDecimal() else pack.price
                )
            }

            else -> {
                // saleOfferPercentage only chooses the tile and is not itself shown. When it is
                // set, discountString is passed to the tile as the cashback value.
                if (pack.saleOfferPercentage == null) {
                    val packClick = remember(onItemClick, index, pack) {
                        RechargePackClickSeven(onItemClick, index, pack)
                    }
                    PackTile(
                        pack = pack,
                        backgroundColor = ComposeColor.Tertiary,
                        selected = isSelected,
                        currencySymbol = currencyCode,
                        subtitle = pack.discountString?.let {
                            "+$it% Extra"
                        },
                        onClick = packClick
                    )
                } else {
                    val packClick = remember(onItemClick, index, pack) {
                        RechargePackClickSix(onItemClick, index, pack)
                    }
                    CashbackPackTile(
                        pack = pack,
                        backgroundColor = ComposeColor.Tertiary,
                        selected = isSelected,
                        currencySymbol = currencyCode,
                        cashbackPercent = pack.discountString,
                        onClick = packClick
                    )
                }
            }
        }
    }
}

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
class BorderedGridItemContent(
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
            backgroundColor = Color(backgroundColor),
            textColor = Color(textColor),
            accentColor = Color(borderColor),
            selectedTextColor = Color(selectedBorderColor)
        )
    }
}
