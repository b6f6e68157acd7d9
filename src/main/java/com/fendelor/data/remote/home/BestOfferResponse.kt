/*
 * Models a best-offer payload that kotlinx.serialization decodes from short JSON keys, carrying a
 * timer, texts, colour, image URLs, button labels and an optional recharge pack.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.UserWalletPack
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes to null instead of
 * failing; the nested UserWalletPack must itself be serializable.
 */
@Serializable
data class BestOfferResponse(
    @SerialName("tmr")
    val timer: Long? = null,
    @SerialName("tmrtxt")
    val timerText: String? = null,
    @SerialName("bgc")
    val backgroundColor: String? = null,
    @SerialName("dsmb")
    val dismissable: Boolean? = null,
    @SerialName("ttl")
    val title: String? = null,
    @SerialName("ofttl")
    val offerTitle: String? = null,
    @SerialName("offtxt")
    val offerText: String? = null,
    @SerialName("offsbtxt")
    val offerSubText: String? = null,
    @SerialName("offimurl")
    val offerImageUrl: String? = null,
    @SerialName("scimgurl")
    val secondaryImageUrl: String? = null,
    @SerialName("psbtntxt")
    val positiveButtonText: String? = null,
    @SerialName("ngbtntxt")
    val negativeButtonText: String? = null,
    @SerialName("gsku")
    val rechargePack: UserWalletPack? = null
)
