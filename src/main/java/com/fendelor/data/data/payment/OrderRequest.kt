/*
 * Serializable order request body with short wire keys; only skuCode must be given.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null and are omitted from JSON unless encodeDefaults is enabled.
 */
@Serializable
data class OrderRequest(
    @SerialName(value = "skc")
    val skuCode: String,
    @SerialName(value = "clid")
    val callId: String? = null,
    @SerialName(value = "isslv")
    val saleEnabled: Boolean? = null,
    @SerialName(value = "cpid")
    val bestCouponId: String? = null,
)
