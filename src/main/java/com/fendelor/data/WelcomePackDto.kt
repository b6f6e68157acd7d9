/*
 * Holds a serializable welcome-pack offer and exposes it to Compose as a ComposablePack. Most pack
 * fields are read through from the nested rechargePack. The price pair comes from showPrice and
 * showDiscountedPrice instead. The images, tag background and sale percentage are stored on this
 * class itself.
 */
package com.fendelor.data

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

/**
 * Only constructor properties have backing fields, so the getter-only overrides below are left out
 * of the serialized form.
 */
@Serializable
@Immutable
@Stable
data class WelcomePackDto(
    val showPrice: String,
    val showDiscountedPrice: String,
    override val offerImageUrl: String? = null,
    val title: String,
    val rechargePack: RechargePack,
    val actualPackPrice: String,
    val timeRemaining: Long,
    val isPending: Boolean = false,
    val dontShowPaymentOption: Boolean = false,
    override val tagBackground: String? = null,
    override val tileBackgroundImage: String? = null,
    override val saleOfferPercentage: String? = null,
    override val fullScreenWelcomePackImage: String? = null
) : ComposablePack {
    override val offer: String?
        get() = rechargePack.offer

    override val discountString: String?
        get() = rechargePack.discountString

    override val priceDiscountPercent: String?
        get() = rechargePack.priceDiscountPercent

    override val priceDiscount: String?
        get() = rechargePack.priceDiscount

    override val tag: String?
        get() = rechargePack.tag

    override val talkTime: String
        get() = rechargePack.talkTime

    override val isSelected: Boolean
        get() = rechargePack.isSelected

    override val skuCode: String
        get() = rechargePack.skuCode

    /**
     * The price shown is this pack's own value, not rechargePack's.
     */
    override val price: String
        get() = showPrice

    override val variant: Int
        get() = rechargePack.variant

    override val discountedPrice: String
        get() = showDiscountedPrice

    override val discountedTalkTime: String
        get() = rechargePack.discountedTalkTime
}
