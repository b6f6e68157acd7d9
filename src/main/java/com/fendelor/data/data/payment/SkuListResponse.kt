package com.fendelor.data.data.payment

import com.fendelor.data.local.UserWalletPack
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This data object represents the Sku List API response fields
 * @param skuPacks = list of UserWalletPack entries holding the Sku Pack Info
 */
@Serializable
data class SkuListResponse(
    @SerialName("getSkusDTOList")
    val skuPacks: List<UserWalletPack>? = null,
    @SerialName("lst")
    val listType: Int? = null,
    @SerialName("sgt")
    val showGstText: Int? = null
)
