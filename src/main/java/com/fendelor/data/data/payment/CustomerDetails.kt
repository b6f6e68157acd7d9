/*
 * Holds a customer id and client token read from the keys custId and juspClientToken.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both default to null, so either key may be absent.
 */
@Serializable
data class CustomerDetails(
    @SerialName("custId") val customerId: String? = null,
    @SerialName("juspClientToken") val clientToken: String? = null
)
