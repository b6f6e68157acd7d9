/*
 * Serializable holder for four optional strings: auth type, delivery channel, error code and error
 * message, each null by default.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class InitiateResponse(
    val authType: String? = null,
    val deliveryChannel: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
)
