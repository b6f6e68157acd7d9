/*
 * Carries optional customer, client-token and order identifiers for starting a transaction,
 * serialized under renamed JSON keys.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateTransaction(
    @SerialName("custId")
    val customerId: String? = null,
    @SerialName("juspClientToken")
    val clientToken: String? = null,
    @SerialName("orderiUid")
    val orderUid: String? = null
)
