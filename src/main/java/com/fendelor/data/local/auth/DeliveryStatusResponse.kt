/*
 * Serializable pair of optional auth type and delivery channel; fields missing from input decode
 * as null.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryStatusResponse(
    val authType: String? = null,
    val deliveryChannel: String? = null,
)
