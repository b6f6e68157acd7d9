/*
 * Decodes a time-limited pack from JSON with short keys, then turns it into a non-null local model
 * with toLocal.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.local.TimeBasedPackLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a payload that omits any key still decodes.
 */
@Serializable
data class TimeBasedPackResponse(
    @SerialName("tit") val title: String? = null,
    @SerialName("tim") val expiresIn: Long? = null,
    @SerialName("iUrl") val imageUrl: String? = null,
    @SerialName("skid") val skuCode: String? = null,
    @SerialName("bckSl") val walletBackgroundUrl: String? = null,
    @SerialName("sltm") val saleTimer: Long? = null,
    @SerialName("slwbn") val saleBannerBackgroundUrl: String? = null,
    @SerialName("sltxt") val saleBannerTitleText: String? = null
) {
    /**
     * Fills in nulls: absent strings become empty and absent Long values become 0, so a payload
     * without "tim" gives expiresIn 0.
     */
    fun toLocal(): TimeBasedPackLocal {
        return TimeBasedPackLocal(
            title = title.orEmpty(),
            expiresIn = expiresIn ?: 0,
            imageUrl = imageUrl.orEmpty(),
            skuCode = skuCode.orEmpty(),
            walletBackgroundUrl = walletBackgroundUrl.orEmpty(),
            saleTimer = saleTimer ?: 0L,
            saleBannerBackgroundUrl = saleBannerBackgroundUrl.orEmpty(),
            saleBannerTitleText = saleBannerTitleText.orEmpty()
        )
    }
}
