/*
 * Serializable record of a time-limited pack offer, encoded under short key names; changing any
 * SerialName changes the encoded form, so data written under old keys would no longer decode.
 */
package com.fendelor.data.local

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeBasedPackLocal(
    @SerialName("tit") val title: String,
    @SerialName("tim") val expiresIn: Long,
    @SerialName("iUrl") val imageUrl: String,
    @SerialName("skid") val skuCode: String,
    @SerialName("bckSl") val walletBackgroundUrl: String,
    @SerialName("sltm") val saleTimer: Long,
    @SerialName("slwbn") val saleBannerBackgroundUrl: String,
    @SerialName("sltxt") val saleBannerTitleText: String,
)
