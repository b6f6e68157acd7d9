package com.galdafen.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Transaction response model
 */
@Serializable
data class TransactionResponse(
    val action: String? = null,
    @SerialName("txnList") val txnList: List<String> = emptyList(),
    @SerialName("statusId") val statusId: Int? = null,
    @SerialName("status") val status: String,
    @SerialName("returnUrl") val returnUrl: String? = null,
    @SerialName("orderId") val orderId: String? = null,
    @SerialName("offerDetails") val offerDetails: OfferDetails? = null,
    @SerialName("merchantId") val merchantId: String? = null,
    @SerialName("gatewayId") val gatewayId: Int? = null,
    @SerialName("errorInfo") val errorInfo: Map<String, String> = emptyMap(),
    @SerialName("bankErrorMessage") val bankErrorMessage: String? = null,
    @SerialName("bankErrorCode") val bankErrorCode: String? = null
)
