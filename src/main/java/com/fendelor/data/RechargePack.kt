/*
 * Holds one recharge pack as a serializable, immutable value, with prices, talk time and discounts
 * kept as strings and not computed here. The talk-time discounts, offerDiscountAmount and
 * anyDiscountInPercent are extra to ComposablePack.
 */
package com.fendelor.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing when decoding. Every property is a val, so selecting a
 * pack means copy(isSelected = true).
 */
@Serializable
@Immutable
@Stable
data class RechargePack(
    override val skuCode: String,
    override val price: String,
    override val discountedPrice : String,
    override val priceDiscount : String? = null,
    override val priceDiscountPercent : String? = null,
    override val talkTime: String,
    override val discountedTalkTime : String,
    val talkTimeDiscount : String? = null,
    val talkTimeDiscountPercent : String? = null,
    override val discountString: String? = null,
    override val offer: String? = null,
    val offerDiscountAmount : String? = null,
    val anyDiscountInPercent : String? = null,
    override val tag: String? = null,
    override val offerImageUrl: String? = null,
    override val isSelected: Boolean = false,
    override val variant: Int = 0,
    override val tagBackground: String? = null,
    override val tileBackgroundImage: String? = null,
    override val saleOfferPercentage: String? = null,
    override val fullScreenWelcomePackImage: String? = null,
) : ComposablePack
