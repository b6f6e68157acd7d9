/*
 * Models a checkout payload for kotlinx.serialization, mapping abbreviated JSON keys to readable
 * properties; every field defaults to null, so keys missing from the input still decode.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutData(
        @SerialName("orderUid")
        val orderUid: String? = null,
        @SerialName("jpClientTkn")
        val jpClientToken: String? = null,
        @SerialName("jpCTE")
        val jpClientTokenExpiryInSec: String? = null,
        @SerialName("sPO")
        val savedPaymentOptions: List<PaymentOption>? = null,
        @SerialName("metadata")
        val metaData: MetaData?=null
)
