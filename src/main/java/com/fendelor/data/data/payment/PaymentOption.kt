/*
 * A serializable payment option whose method field is stored under the JSON key pM.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOption(
    @SerialName("pM")
    val paymentMethod: String? = null,
    val info: Info? = null
)
