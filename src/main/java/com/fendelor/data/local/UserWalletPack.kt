/*
 * Turns a wallet pack, which arrives with short JSON keys and numbers carried as nullable strings,
 * into two display models. Both converters parse price and talk time to Float, falling back to 0.
 * From these they work out discount amounts and whole-number percentages. Where the screen needs
 * the original text, they pass the raw strings through. toRechargePack also merges the offer and
 * sale percentages into a money amount, while toSpecialPack builds an "extra" label and per-minute
 * rates. Decimal output follows the device's default locale.
 */
package com.fendelor.data.local

import androidx.compose.runtime.Stable
import com.fendelor.data.RechargePack
import com.fendelor.data.SpecialPack
import com.fendelor.utilities.extension.formatFloatTrimmed
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.toPerMinute
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any key may be missing from the payload; isSelected defaults to
 * false rather than null.
 */
@Serializable
@Stable
data class UserWalletPack(
    @SerialName("skid") val skuCode:String? =null,
    @SerialName("prc") val price:String? =null,
    @SerialName("dprc") val discountedPrice :String? =null,
    @SerialName("tlktm") val talkTime:String? =null,
    @SerialName("dtktm") val discountedTalkTime:String? =null,
    @SerialName("off") val offer:String? =null,
    @SerialName("tg") val tag: String?=null,
    @SerialName("ourl") val offerImageUrl: String? = null,
    @SerialName("islt") val isSelected: Boolean? = false,
    @SerialName("vrnt") val variant: Int? =null,
    @SerialName("bgT") val tagBackground: String? = null,
    @SerialName("bgTile") val tileBackgroundImage: String? = null,
    @SerialName("soff") val saleOfferPercentage: String? = null,
)

/**
 * Converts [UserWalletPack] to [RechargePack].
 */
fun UserWalletPack.toRechargePack(): RechargePack {
    val price = this.price?.toFloatOrNull() ?: 0f
    val discountedPrice = this.discountedPrice?.toFloatOrNull() ?: 0f
    val talkTime = this.talkTime?.toFloatOrNull() ?: 0f
    val discountedTalkTime = this.discountedTalkTime?.toFloatOrNull() ?: 0f
    /**
     * Presence is checked on the raw string, not on the parsed value, so a discountedPrice that
     * fails to parse still counts and is treated as 0.
     */
    val hasDiscountedPrice = this.discountedPrice != null
    val price_amount = if (hasDiscountedPrice) (price - discountedPrice).formatNumber() else null
    /**
     * The price > 0 check guards the division; price 100 with discountedPrice 80 gives an amount
     * of "20" and a percentage of "20".
     */
    val price_percentage = if (hasDiscountedPrice && price > 0) {
        ((price-discountedPrice) / price * 100).let { String.format(Locale.getDefault(), "%.0f", it) }
    } else null
    val hasDiscountedTalkTime = this.discountedTalkTime != null
    /**
     * The talk-time gain is the discounted value minus the base, so 60 against 50 gives "10" and
     * then "20" percent.
     */
    val talk_time_amount = if (hasDiscountedTalkTime) (discountedTalkTime - talkTime).formatNumber() else null
    val talk_time_percentage = if (hasDiscountedTalkTime && talkTime > 0) {
        ((discountedTalkTime - talkTime) / talkTime * 100).let { String.format(Locale.getDefault(), "%.0f", it) }
    } else null
    var offer=this.offer?.toFloatOrNull()?:0f
    val saleOffer = this.saleOfferPercentage?.toFloatOrNull() ?: 0f
    /**
     * The sale percentage adds onto the offer only when its string is non-empty, so offer "10"
     * with soff "5" gives 15.
     */
    if (!this.saleOfferPercentage.isNullOrEmpty())offer+=saleOffer
    val recharge_percentage = if (offer>0)offer.toDouble().formatOptionalDecimals() else null
    /**
     * Unlike discountString, this value is always filled, even when the combined offer is 0.
     */
    val show_offer=offer.toDouble().formatOptionalDecimals()
    /**
     * The combined offer is taken as a percentage of the parsed price, so 15 on a price of 200
     * gives 30.
     */
    val recharge_amount = if (offer>0)((offer/100)*price).toDouble().formatOptionalDecimals() else null
    return RechargePack(
        skuCode = this.skuCode ?: "",
        price = price.formatNumber(),
        discountedPrice = this.discountedPrice ?: this.price ?: "",
        priceDiscount = price_amount,
        priceDiscountPercent = price_percentage,
        talkTime = talkTime.formatNumber(),
        discountedTalkTime = this.discountedTalkTime ?: this.talkTime ?: "",
        talkTimeDiscount = talk_time_amount,
        talkTimeDiscountPercent = talk_time_percentage,
        discountString = recharge_percentage,
        offer = this.offer,
        offerDiscountAmount = recharge_amount,
        anyDiscountInPercent = show_offer,
        tag = this.tag,
        offerImageUrl=this.offerImageUrl,
        tagBackground=this.tagBackground,
        isSelected = this.isSelected ?: false,
        variant = this.variant ?: 0,
        tileBackgroundImage = this.tileBackgroundImage,
        saleOfferPercentage = this.saleOfferPercentage
    )
}

/**
 * Converts [UserWalletPack] to [SpecialPack].
 * Includes per-minute cost calculations.
 */
fun UserWalletPack.toSpecialPack(isBestValue: Boolean): SpecialPack {
    val price = this.price?.toFloatOrNull() ?: 0f
    val discountedPrice = this.discountedPrice?.toFloatOrNull() ?: 0f
    val talkTime = this.talkTime?.toFloatOrNull() ?: 0f
    val discountedTalkTime = this.discountedTalkTime?.toFloatOrNull() ?: 0f
    val hasPrice = price > 0
    val hasTalkTime = talkTime > 0
    // Unlike toRechargePack, a discount here also needs a positive parsed value, so "0" or text
    // that does not parse gives no discount fields.
    val hasDiscountedPrice = this.discountedPrice != null && discountedPrice > 0
    val hasDiscountedTalkTime = this.discountedTalkTime != null && discountedTalkTime > 0
    val price_amount = if (hasDiscountedPrice) (price - discountedPrice).formatNumber() else null
    val talk_time_amount = if (hasDiscountedTalkTime) (discountedTalkTime - talkTime).formatNumber() else null
    val price_percentage = if (hasDiscountedPrice && hasPrice) {
        ((price - discountedPrice) / price * 100).let { String.format(Locale.getDefault(), "%.0f", it) }
    } else null
    val talk_time_percentage = if (hasDiscountedTalkTime && hasTalkTime) {
        ((discountedTalkTime - talkTime) / talkTime * 100).let { String.format(Locale.getDefault(), "%.0f", it) }
    } else null
    // When both percentages exist, the talk-time one wins.
    val extra_percentage = when {
        talk_time_percentage != null -> "+ ${talk_time_percentage}% extra"
        price_percentage != null -> "+ ${price_percentage}% extra"
        else -> null
    }
    // This is price per minute of talk time; with no talk time it stays 0, so the code never
    // divides by zero.
    val normalPerMinute = if (hasTalkTime) price / talkTime else 0f
    val product_normal_per_minute_cost = normalPerMinute.formatFloatTrimmed().toPerMinute()
    // With both discounted values, the rate is discountedPrice over discountedTalkTime, so 80/100
    // gives 0.8. With only a discounted price, the normal rate is scaled by the paid share: price
    // 100 and discountedPrice 80 give 1-(20/100) = 0.8 times normalPerMinute.
    val product_discount_per_minute_cost = when {
        hasDiscountedPrice && hasDiscountedTalkTime -> (discountedPrice / discountedTalkTime).formatFloatTrimmed().toPerMinute()
        hasDiscountedPrice && hasPrice && hasTalkTime ->
            ((1-(price - discountedPrice) / price) * normalPerMinute).formatFloatTrimmed().toPerMinute()
        else -> null
    }
    return SpecialPack(
        skuCode = this.skuCode ?: "",
        price = price.formatNumber(),
        discountedPrice = this.discountedPrice ?: this.price ?: "",
        priceDiscount = price_amount,
        priceDiscountPercent = price_percentage,
        talkTime = talkTime.formatNumber(),
        discountedTalkTime = this.discountedTalkTime ?: this.talkTime ?: "",
        talkTimeDiscount = talk_time_amount,
        talkTimeDiscountPercent = talk_time_percentage,
        discountString = extra_percentage,
        offer = this.offer,
        tag = this.tag,
        offerImageUrl=this.offerImageUrl,
        isSelected = this.isSelected ?: false,
        variant = this.variant ?: 0,
        callRateString = product_normal_per_minute_cost,
        discountedCallRateString = product_discount_per_minute_cost,
        showGstText = isBestValue
    )
}

/**
 * Whole values print with no decimals, so 5.0 becomes "5"; other values get two decimals in the
 * default locale, which may use a comma separator.
 */
private fun Float.formatNumber(): String = if (this % 1 == 0f) this.toInt().toString() else String.format(Locale.getDefault(), "%.2f", this)

/**
 * Uses the same whole-number rule as formatNumber, but rounds other values to one decimal place.
 */
private fun Float.formatSingleDecimal(): String = if (this % 1 == 0f) this.toInt().toString() else String.format(Locale.getDefault(), "%.1f", this)
/**
 * Truncates the number to its whole part as a string, or returns an empty string on failure.
 */
private fun Float.removeDecimal(): String {
   return try {
        toLong().toString()
    } catch (e: Exception) {
        ""
    }
}
