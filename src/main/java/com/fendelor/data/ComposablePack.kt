/*
 * Declares a serializable sealed contract for a pack's display and pricing data, where price, talk
 * time, SKU code, variant and selection are required, and images, tags and discount details are
 * nullable.
 */
package com.fendelor.data

import kotlinx.serialization.Serializable

/**
 * Sealed, so direct implementations must sit in this module and package.
 */
@Serializable
sealed interface ComposablePack {
    val talkTime: String
    val discountedTalkTime: String
    val tileBackgroundImage: String?
    val tagBackground: String?
    val offer: String?
    val price: String
    val discountedPrice: String
    val priceDiscount: String?
    val priceDiscountPercent: String?
    val discountString: String?
    val tag: String?
    val fullScreenWelcomePackImage: String?
    val offerImageUrl: String?
    val saleOfferPercentage: String?
    val skuCode:String
    val variant: Int
    val isSelected: Boolean
}
