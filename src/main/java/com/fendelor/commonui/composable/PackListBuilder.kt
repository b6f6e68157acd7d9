/*
 * Fills a lazy grid or lazy list with recharge-pack entries and picks the layout from an integer
 * kind. PackListBuilder is a function object that takes an untyped scope. Kind 0 casts it to
 * LazyGridScope and adds one cell per pack, each one column wide. Kind 1, and any other kind, cast
 * it to LazyListScope and add full-width cards or chips. Every entry goes through
 * RechargePackItem, which looks up the pack by index, skips nulls and marks the entry whose index
 * equals the selectedIndex given at construction.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.data.RechargePack

/**
 * All inputs are fixed when the builder is created. The scope argument is cast at call time, so
 * passing a scope that does not match kind throws ClassCastException.
 */
class PackListBuilder(private val selectedIndex:Int, private val kind: Int, private val currency: String, private val items: List<RechargePack?>, private val onItemSelected: (Int,RechargePack?)->Unit): Function1<Any, Any> {

    public override fun invoke(scope: Any) {
        // Kind 0 needs a LazyGridScope; 1 and every other value, e.g. 2, need a LazyListScope.
        // Null packs still count in items.size, so each gets a slot that draws nothing.
        when (kind) {
            (0) -> {
                (scope as LazyGridScope).items(
                    count = items.size,
                    span = { GridItemSpan(1) }
                ) { index ->
                    RechargePackItem(
                        selectedIndex = selectedIndex,
                        mode = PackListMode.SQUARE_CARDS,
                        currencySymbol = currency,
                        items = items,
                        index = index,
                        onItemSelected = onItemSelected
                    )
                }
            }
            (1) -> {
                (scope as LazyListScope).items(items.size) { index ->
                    RechargePackItem(
                        selectedIndex = selectedIndex,
                        mode = PackListMode.FULL_WIDTH,
                        currencySymbol = currency,
                        items = items,
                        index = index,
                        onItemSelected = onItemSelected
                    )
                }
            }
            else -> {
                (scope as LazyListScope).items(items.size) { index ->
                    RechargePackItem(
                        selectedIndex = selectedIndex,
                        mode = PackListMode.ROW_CHIPS,
                        currencySymbol = currency,
                        items = items,
                        index = index,
                        onItemSelected = onItemSelected
                    )
                }
            }
        }
    }

}

/** How [PackListBuilder] lays out each pack. */
enum class PackListMode { SQUARE_CARDS, FULL_WIDTH, ROW_CHIPS }

/** The pack at [index] as a grid tile, a full-width card or a small chip; a null entry draws nothing. */
@Composable
fun RechargePackItem(
    selectedIndex: Int,
    mode: PackListMode,
    currencySymbol: String,
    items: List<RechargePack?>,
    index: Int,
    onItemSelected: (Int, RechargePack?) -> Unit
) {
    // A null entry returns before anything is drawn, which leaves an empty item. The index always
    // comes from 0 until items.size, so the lookup stays in range.
    val pack = items[index] ?: return
    // Keyed on the callback, the index and the pack, so the lambda is rebuilt only when one of
    // them changes. Children get a no-argument click that reports both the index and the non-null
    // pack.
    val onClick = remember(onItemSelected, index, pack) { { onItemSelected(index, pack) } }
    // Selection is a plain index comparison in every mode, so a selectedIndex of -1 highlights no
    // entry.
    when (mode) {
        PackListMode.SQUARE_CARDS -> PackTile(pack = pack, selected = selectedIndex == index, currencySymbol = currencySymbol, onClick = onClick)
        PackListMode.FULL_WIDTH -> RechargePackCard(isSelected = selectedIndex == index, pack = pack, currencySymbol = currencySymbol, onSelect = onClick)
        // Chips receive only the talk time and the discounted price, not the whole pack.
        PackListMode.ROW_CHIPS -> IndividualPackItem(isSelected = selectedIndex == index, minutes = pack.talkTime, price = pack.discountedPrice, currencySymbol = currencySymbol, onSelect = onClick)
    }
}
