/*
 * Decodes a payment-initiation reply; every field defaults to null, so missing cid, oid or qr keys
 * still decode.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateTransactionResponse(
    @SerialName("cid")
    val custId: Long? = null,
    @SerialName("oid")
    val orderUid: String? = null,
    @SerialName("qr")
    val base64QrString: String? = null
)
