/*
 * Serializable wrapper for a list of payment methods, which decodes to an empty list when the
 * field is absent.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsResponse(
    val paymentMethods: List<PaymentMethodDto> = emptyList()
)
