/*
 * Deserializes the in-call nudge SKU payload, whose two JSON fields may be absent, and maps it to
 * the local model.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.local.UserWalletPack
import com.fendelor.data.local.payment.InCallNudgeSKULocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InCallNudgeSKUResponse(
    @SerialName("getSkusDTO")
    val skuDTO: UserWalletPack? = null,

    @SerialName("bannerUrl")
    val discountPercentageUrl: String? = null
) {
    /**
     * Absent fields become an empty UserWalletPack or an empty string.
     */
    fun toLocal(): InCallNudgeSKULocal {
        return InCallNudgeSKULocal(
            skuDTO ?: UserWalletPack(),
            discountPercentageUrl.orEmpty()
        )
    }
}
