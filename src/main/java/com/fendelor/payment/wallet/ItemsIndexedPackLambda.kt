/*
 * Renders one cell of a lazy grid of recharge packs. invoke reads the pack at the given index,
 * works out whether that cell is the selected one and whether the pack is discounted, then picks a
 * tile composable by state.slashedPriceWallet. The constructor captures the pack list, the
 * selected index, the screen state and a click callback. Every branch wraps onPackClick in a
 * per-item lambda that passes the index and the pack back. Each composer.N opens a group that a
 * matching composer.H closes, so these calls must stay paired in every branch.
 */
package com.fendelor.payment.wallet

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import com.fendelor.commonui.composable.CashbackPackTile
import com.fendelor.commonui.composable.DetailedPackTile
import com.fendelor.commonui.composable.PackTile
import com.fendelor.data.RechargePack
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.utilities.extension.formatDecimal
import com.fendelor.utilities.extension.formatWithPrefixAndExtra

/**
 * packs must have an entry for every index the grid passes in, because invoke reads packs[index]
 * without a bounds check. selectedIndex is compared by value with each index, so a value outside
 * the list marks no tile as selected.
 */
class ItemsIndexedPackLambda(
    val packs: List<RechargePack>,
    val selectedIndex: Int,
    val state: UserPaymentPacksState,
    val onPackClick: (Int, RechargePack) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Builds dirty from changed. When the 0x6 bits of changed are clear, 0x4 or 0x2 is added
        // depending on composer.M(scope). For example, changed = 0 with M false gives dirty = 0x2.
        var dirty = if ((changed and 0x6) == 0) (if (composer.M(scope)) 0x4 else 0x2) or changed else changed

        if ((changed and 0x30) == 0) {
            // Likewise adds 0x20 or 0x10 from composer.d(index) when the 0x30 bits of changed are
            // clear. Continuing the example with d false, dirty becomes 0x12.
            dirty = dirty or if (composer.d(index)) 0x20 else 0x10
        }

        // The body runs only when composer.q returns true; otherwise composer.F is called. With
        // dirty = 0x12, dirty and 0x93 is 0x12, which differs from 0x92, so the second argument is
        // true.
        if (composer.q(dirty and 0x1, (dirty and 0x93) != 0x92)) {
            // Throws IndexOutOfBoundsException if index lies outside packs.
            val pack = packs[index]
            composer.N(1919196606)
            val empty = Composer.Companion.a

            val selected = selectedIndex
            val selectedChanged = composer.d(selected)
            var isSelectedValue = composer.y()
            // The selection flag is recomputed only when composer.d(selectedIndex) is true or
            // composer.y() returns Composer.Companion.a; otherwise the Boolean from composer.y()
            // is reused.
            if (selectedChanged || isSelectedValue === empty) {
                isSelectedValue = selected == index
                composer.r(isSelectedValue)
            }
            val isSelected = isSelectedValue as Boolean

            val discountedPrice = pack.discountedPrice
            val price = pack.price
            val pricesChanged = composer.M(discountedPrice) or composer.M(price)
            var hasDiscountValue = composer.y()
            if (pricesChanged || hasDiscountValue === empty) {
                // A pack counts as discounted only when discountedPrice is non-empty and differs
                // from price. Price "100" with discountedPrice "80" gives true, while an empty
                // discountedPrice, or one equal to price, gives false.
                hasDiscountValue = pack.discountedPrice.isNotEmpty() && pack.discountedPrice != pack.price
                composer.r(hasDiscountValue)
            }
            val hasDiscount = hasDiscountValue as Boolean

            when (state.slashedPriceWallet) {
                // Plain tile whose second line is offerDiscountAmount formatted with the currency
                // symbol as a prefix.
                1 -> {
                    composer.N(1919471203)
                    val currencySymbol = state.currencySymbol
                    val secondLineText = formatWithPrefixAndExtra(pack.offerDiscountAmount, state.currencySymbol)
                    val clickChanged = composer.M(onPackClick) or
                        (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32) or
                        composer.M(pack)
                    var onClick = composer.y()
                    if (clickChanged || onClick === empty) {
                        // The lambda captures this index and pack, so tapping the tile passes both
                        // to onPackClick.
                        onClick = { onPackClick(index, pack) }
                        composer.r(onClick)
                    }
                    PackTile(null, pack, 0L, isSelected, currencySymbol, secondLineText, onClick as () -> Unit, composer, 0, 5)
                    composer.H()
                }

                // Detailed tile with a percentage label: offer 15 gives "15% Off", and a null
                // offer leaves the label null.
                2 -> {
                    composer.N(1920233090)
                    val currencySymbol = state.currencySymbol
                    // With a discount, the full price becomes the original amount and the
                    // formatted discounted price the remaining amount. Without one, the original
                    // amount is null and the plain price is shown.
                    val originalAmount = if (hasDiscount) pack.price else null
                    val discountAmount = pack.offer?.let { "$it% Off" }
                    val remainingAmount = if (hasDiscount) formatDecimal(pack.discountedPrice) else pack.price
                    val clickChanged = composer.M(onPackClick) or
                        (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32) or
                        composer.M(pack)
                    var onClick = composer.y()
                    if (clickChanged || onClick === empty) {
                        onClick = { onPackClick(index, pack) }
                        composer.r(onClick)
                    }
                    DetailedPackTile(
                        null, pack, 0L, isSelected, onClick as () -> Unit, currencySymbol,
                        discountAmount, originalAmount, remainingAmount, composer, 0, 5
                    )
                    composer.H()
                }

                // Same detailed tile, but the label is a currency amount: symbol "Rs" with
                // offerDiscountAmount 20 reads "Rs20 Off".
                3 -> {
                    composer.N(1921182031)
                    val currencySymbol = state.currencySymbol
                    val originalAmount = if (hasDiscount) pack.price else null
                    val currencyCode = state.currencySymbol
                    val discountAmount = pack.offerDiscountAmount?.let { "$currencyCode$it Off" }
                    val remainingAmount = if (hasDiscount) formatDecimal(pack.discountedPrice) else pack.price
                    val clickChanged = composer.M(onPackClick) or
                        (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32) or
                        composer.M(pack)
                    var onClick = composer.y()
                    if (clickChanged || onClick === empty) {
                        onClick = { onPackClick(index, pack) }
                        composer.r(onClick)
                    }
                    DetailedPackTile(
                        null, pack, 0L, isSelected, onClick as () -> Unit, currencySymbol,
                        discountAmount, originalAmount, remainingAmount, composer, 0, 5
                    )
                    composer.H()
                }

                else -> {
                    // Any other slashedPriceWallet value, including 0, lands here.
                    composer.N(1922175612)
                    // Cashback tile when a sale offer exists, otherwise the plain tile with the extra text
                    val cashbackShown: Unit?
                    if (pack.saleOfferPercentage == null) {
                        // No sale offer: an empty group is opened and closed, and cashbackShown
                        // stays null so that the plain tile below is drawn.
                        composer.N(1922225552)
                        composer.H()
                        cashbackShown = null
                    } else {
                        // With a saleOfferPercentage, the cashback tile is drawn with
                        // discountString and cashbackShown is set to Unit, which skips the plain
                        // tile.
                        composer.N(1922225553)
                        val currencySymbol = state.currencySymbol
                        val discountString = pack.discountString
                        val clickChanged = composer.M(onPackClick) or
                            (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32) or
                            composer.M(pack)
                        var onClick = composer.y()
                        if (clickChanged || onClick === empty) {
                            onClick = { onPackClick(index, pack) }
                            composer.r(onClick)
                        }
                        CashbackPackTile(
                            null, pack, 0L, isSelected, currencySymbol, discountString,
                            onClick as () -> Unit, composer, 0, 5
                        )
                        composer.H()
                        cashbackShown = Unit
                    }
                    if (cashbackShown == null) {
                        composer.N(1922904794)
                        val currencySymbol = state.currencySymbol
                        val discountString = pack.discountString
                        // discountString "10" becomes "+10% Extra"; a null discountString gives no
                        // extra text.
                        val extraText = if (discountString != null) "+$discountString% Extra" else null
                        val clickChanged = composer.M(onPackClick) or
                            (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32) or
                            composer.M(pack)
                        var onClick = composer.y()
                        if (clickChanged || onClick === empty) {
                            onClick = { onPackClick(index, pack) }
                            composer.r(onClick)
                        }
                        PackTile(null, pack, 0L, isSelected, currencySymbol, extraText, onClick as () -> Unit, composer, 0, 5)
                        composer.H()
                    } else {
                        // When the cashback tile was drawn, only an empty group is emitted here.
                        composer.N(1308932918)
                        composer.H()
                    }
                    composer.H()
                }
            }
            // Closes the group opened by composer.N(1919196606) before the branch choice.
            composer.H()
        } else {
            composer.F()
        }
    }
}
