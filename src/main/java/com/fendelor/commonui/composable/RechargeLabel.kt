/*
 * Renders the label of a recharge button as white body text, with the price of the pack at
 * packIndex shown in one of three styles picked by variant. A negative index always gives the bare
 * word Recharge. Variant 1 shows one price and prefers the discounted one. Variants 0 and 2 strike
 * through the regular price when the pack has a discount. Any other variant, including 3, shows
 * only the regular price.
 */
package com.fendelor.commonui.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.RechargePack

class RechargeLabel(
    private val packIndex: Int,
    private val packs: List<RechargePack>,
    private val currency: String,
    private val variant: Int
) {

    /**
     * Takes currency before packs and fixes variant at 3, which falls into the else branch and
     * shows the regular price only.
     */
    constructor(packIndex: Int, currency: String, packs: List<RechargePack>) :
            this(packIndex, packs, currency, 3)

    @Composable
    operator fun invoke() {
        when (variant) {

            // Shows the discounted price when it is set and differs from the regular one
            1 -> {
                if (packIndex < 0) {
                    Text(
                        text = "Recharge",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    // An index past the end of packs gives null here, and this variant then draws
                    // no text at all, while the other variants fall back to Recharge.
                    val pack = packs.getOrNull(packIndex)
                    if (pack != null) {
                        // Keyed on both prices, so the comparison reruns only when one of them
                        // changes. For price 10 and discounted price 8, the label reads Recharge
                        // for, then the currency, then 8; an empty or equal discounted price shows
                        // 10.
                        val hasDiscount = remember(
                            pack.discountedPrice,
                            pack.price
                        ) {
                            val discounted = pack.discountedPrice
                            val normal = pack.price
                            discounted.isNotEmpty() && discounted != normal
                        }
                        Text(
                            text = buildString {
                                append("Recharge for ")
                                append(currency)
                                append(if (hasDiscount) pack.discountedPrice else pack.price)
                            },
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }

            // Strikes through the regular price when the pack has a discount
            0, 2 -> {
                if (packIndex < 0) {
                    Text(
                        text = "Recharge",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    val pack = packs.getOrNull(packIndex)
                    // The choice here rests on priceDiscount being non-null, not on comparing the
                    // two prices as variant 1 does.
                    if (pack?.priceDiscount != null) {
                        Text(
                            text = buildAnnotatedString {
                                append("Recharge for ")

                                withStyle(
                                    SpanStyle(
                                        textDecoration = TextDecoration.LineThrough
                                    )
                                ) {
                                    // With currency $, price 10 and discounted price 8, the text
                                    // is "Recharge for  $10  $ 8", with the $10 part struck
                                    // through; the double spaces come from the literals on both
                                    // sides.
                                    append(" $currency${pack.price} ")
                                }

                                append(" $currency ${pack.discountedPrice}")
                            },
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    } else {
                        Text(
                            text = if (pack != null) "Recharge for $currency${pack.price}" else "Recharge",
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }

            else -> {
                if (packIndex < 0) {
                    Text(
                        text = "Recharge",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    val pack = packs.getOrNull(packIndex)
                    Text(
                        text = if (pack != null) "Recharge for $currency${pack.price}" else "Recharge",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}
