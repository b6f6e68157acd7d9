/*
 * Decodes a checkout reply whose JSON "data" object becomes checkoutData; any missing field stays
 * null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutApiResponse(
    val status: Int? = null,
    val message: String? = null,
    @SerialName("data") val checkoutData: CheckoutData? = null
)
