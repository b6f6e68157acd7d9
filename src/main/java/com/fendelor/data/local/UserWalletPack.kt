package com.fendelor.data.local

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The short SerialName keys are the wire format, so properties can be renamed but keys cannot.
 * Missing keys decode to defaults: null, or false for isSelected.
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
