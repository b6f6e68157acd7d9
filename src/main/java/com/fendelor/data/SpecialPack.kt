/*
 * Holds one serializable pack offer as text fields for price, talk time, call rate, discount and
 * display styling, which the overriding members expose through ComposablePack.
 */
package com.fendelor.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Immutable
@Serializable
data class SpecialPack(
    override val skuCode: String,
    override val price: String,
    override val discountedPrice: String,
    override val priceDiscount: String? = null,
    override val priceDiscountPercent: String? = null,
    override val talkTime: String,
    override val discountedTalkTime: String,
    val talkTimeDiscount: String? = null,
    val talkTimeDiscountPercent: String? = null,
    override val discountString: String? = null,
    override val offer: String? = null,
    override val tag: String? = null,
    override val offerImageUrl: String? = null,
    override val isSelected: Boolean = false,
    override val variant: Int = 0,
    val callRateString: String,
    val discountedCallRateString: String? = null,
    val showGstText: Boolean = false,
    override val tagBackground: String? = null,
    override val tileBackgroundImage: String? = null,
    override val saleOfferPercentage: String? = null,
    override val fullScreenWelcomePackImage: String? = null,
) : ComposablePack
