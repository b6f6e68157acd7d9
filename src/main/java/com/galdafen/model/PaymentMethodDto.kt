/*
 * Serializable payment-method record whose three text fields fall back to placeholder strings when
 * missing from decoded input.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodDto(
    val paymentMethod: String = "Unknown",
    val paymentMethodType: String = "Unknown",
    val description: String = "No Description"
)
