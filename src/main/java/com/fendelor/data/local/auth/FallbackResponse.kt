/*
 * Serializable holder for one optional delivery channel, null when the field is absent.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class FallbackResponse(
    val deliveryChannel: String? = null,
)
